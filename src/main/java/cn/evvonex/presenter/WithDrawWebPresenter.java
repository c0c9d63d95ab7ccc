package cn.evvonex.presenter;

import cn.evvonex.base.BasePresenter;
import cn.evvonex.fragment.WithDrawWebFragment;
import cn.evvonex.myInterface.WithDrawView;

/**
 * Presenter of the withdraw page.
 */
public class WithDrawWebPresenter extends BasePresenter<WithDrawView> {
    private static final String TAG = "WithDrawWebPresenter";
    private WithDrawWebFragment activity;

    public WithDrawWebPresenter(WithDrawView view, WithDrawWebFragment activity) {
        super(view);
        this.activity = activity;
    }
}

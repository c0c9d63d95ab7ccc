/*
 * Shows a web detail page for one quick-earn item and passes activity results on to its presenter.
 * newInstance builds the page address from the user's token and id plus the item's id and type,
 * and stores it in the fragment's arguments under geturl. createPresenter supplies a
 * QuickEarnDetailWebPresenter, and onActivityResult casts the presenter back to that type.
 */
package cn.evvonex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.presenter.QuickEarnDetailWebPresenter;

import java.util.Calendar;

public class QuickEarnDetailWebFragment extends BaseWebViewFragment implements BaseView {
    private static final String TAG = "GameDetailWebFragment";

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return new QuickEarnDetailWebPresenter(this, this);
    }

    /**
     * Must be called while a user is held in GlobalInfo, since it reads the token and id without a
     * null check.
     */
    public static QuickEarnDetailWebFragment newInstance(String platformKzId, int platformKzType) {
        QuickEarnDetailWebFragment fragment = new QuickEarnDetailWebFragment();
        Bundle bundle = new Bundle();
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // v is the time in whole minutes, so it changes once a minute; for example, 90000 ms gives
        // 1.
        long time = Calendar.getInstance().getTimeInMillis() / (60 * 1000);
        String getUrl = "https://h5.example/apph5/kzDetail/index.html?v="
                + time +
                "&token=" + userBean.getData().getToken() +
                "&tokenId=" + userBean.getData().getId() +
                "&platformKzId=" + platformKzId +
                "&platformKzType=" + platformKzType;
        // The address travels in the arguments Bundle, so it is kept when the system recreates the
        // fragment from them.
        bundle.putString("geturl", getUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handling runs first. The presenter hears only results other than
        // RESULT_CANCELED, and the cast relies on presenter being the QuickEarnDetailWebPresenter
        // from createPresenter.
        super.onActivityResult(requestCode, resultCode, data);
        ///如果resultCode是0则不回调
        if (resultCode != Activity.RESULT_CANCELED) {
            ((QuickEarnDetailWebPresenter) presenter).onActivityResult(requestCode, data);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onErrorCode(BaseBean model) {

    }
}

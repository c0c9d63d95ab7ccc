/*
 * Shows a web page in a BaseWebViewFragment, with the title bar and divider hidden and no
 * presenter. initData builds the page address from the logged-in user's token and id and passes it
 * to updateExtraData. The BaseView loading and error callbacks do nothing.
 */
package cn.evvonex.fragment;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.GlobalInfo;

import java.util.Calendar;

public class MineWebViewFragment extends BaseWebViewFragment implements BaseView {
    private static final String TAG = "MyWebViewFragment";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 隐藏title栏
     */
    @Override
    protected void initView() {
        super.initView();
        hideTitleBar();
        hideDivideLine();
    }

    @Override
    protected void initData() {
        super.initData();
        // getData() is used without a null check, so initData expects a logged-in user to be held
        // in GlobalInfo.
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // Dividing milliseconds by 60000 gives whole minutes since the epoch, so v changes once a
        // minute; for example, 120000 ms gives v=2.
        long time = Calendar.getInstance().getTimeInMillis()/(60*1000);
        String url = "https://h5.example/apph5/my/index.html?v="
                + time +
                "&token=" + userBean.getData().getToken() +
                "&tokenId=" + userBean.getData().getId();
        updateExtraData(url);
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

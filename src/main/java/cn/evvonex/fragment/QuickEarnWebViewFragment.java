/*
 * Shows the quick-earn web list page with the title bar and divider hidden and no presenter.
 * initData builds the page address from the current minute and the user's token and id, passes it
 * to updateExtraData and logs only the part before the token.
 */
package cn.evvonex.fragment;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.GlobalInfo;

import com.orhanobut.logger.Logger;

import java.util.Calendar;

public class QuickEarnWebViewFragment extends BaseWebViewFragment implements BaseView {
    private static final String TAG = "QuickEarnWebViewFragment";

    @Override
    protected void initData() {
        super.initData();
        // getData() is used without a null check, so a logged-in user must be held in GlobalInfo.
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // Whole minutes since the epoch, so v changes once a minute; for example, 180000 ms gives
        // v=3.
        long time = Calendar.getInstance().getTimeInMillis()/(60*1000);
        String url = "https://h5.example/apph5/kuaizhuan/index.html?v="
                + time +
                "&token=" + userBean.getData().getToken() +
                "&tokenId=" + userBean.getData().getId() ;
        // The address is built with &token= in it, which the log line below relies on to cut it
        // short.
        updateExtraData(url);
        // log the address without the token part
        Logger.d(TAG+url.substring(0, url.indexOf("&token=")));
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
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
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

/*
 * Web fragment that always loads one fixed customer-service page, adding a minute-based version
 * value and the user's token and id to its query. Pull refresh and load more are always off, and
 * the title bar and the divide line are hidden.
 */
package cn.evvonex.fragment;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.GlobalInfo;

import com.orhanobut.logger.Logger;

import java.util.Calendar;

public class CustomerWebViewFragment extends BaseWebViewFragment implements BaseView {
    private static final String TAG = "EarnWebViewFragment";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // 1分钟失效
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // Whole minutes since the epoch, e.g. 90000 ms gives v=1, so the page address changes once
        // a minute.
        long time_version=Calendar.getInstance().getTimeInMillis()/60000;
        String config_url="https://static.example/apph5/my/keFu.html?v="+time_version+"&token=" + userBean.getData().getToken() + "&tokenId=" + userBean.getData().getId();
        updateExtraData(config_url);
        // Only the address and v are logged; the token and the id stay out of the log.
        Logger.d( TAG + "https://static.example/apph5/my/keFu.html?v="+time_version);
    }

    @Override
    protected void initView() {
        super.initView();
        hideTitleBar();
        hideDivideLine();
        mSmartRefres.setEnableRefresh(false);
        mSmartRefres.setEnableLoadMore(false);
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void onErrorCode(BaseBean model) {

    }

    @Override
    public void hideLoading() {

    }
}

/*
 * Web fragment whose page address comes from the webUrl argument, with a minute-based version
 * value and the logged-in user's token and id added to it. initView hides the title bar and the
 * divide line and, when the webRefresh argument asks for it, turns off pull refresh and load more.
 */
package cn.evvonex.fragment;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.GlobalInfo;

import com.orhanobut.logger.Logger;

import java.util.Calendar;

public class ConfigWebViewFragment extends BaseWebViewFragment implements BaseView {
    private static final String TAG = "EarnWebViewFragment";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // 1分钟失效
        long time_version=Calendar.getInstance().getTimeInMillis()/60000;
        // v= is appended straight onto webUrl with no separator added, so the stored address must
        // already end with ? or &; a missing webUrl leaves an empty base.
        String config_url=getArguments().getString("webUrl", "")+"v="+time_version+"&token=" + userBean.getData().getToken() + "&tokenId=" + userBean.getData().getId();
        updateExtraData(config_url);
        Logger.d( TAG + getArguments().getString("webUrl", ""));
    }

    @Override
    protected void initView() {
        super.initView();
        hideTitleBar();
        hideDivideLine();
        // When webRefresh is true, pull-to-refresh and load-more are both turned off; when it is
        // false or absent, they stay as the base class set them.
        if (getArguments().getBoolean("webRefresh", false)) {
            mSmartRefres.setEnableRefresh(false);
            mSmartRefres.setEnableLoadMore(false);
        }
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

/*
 * Web page fragment that, in initData, builds a page address carrying the current time in whole
 * minutes plus the user's token and id, and hands it to the base web view through updateExtraData.
 * The BaseView loading and error callbacks do nothing.
 */
package cn.evvonex.fragment;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.GlobalInfo;

import com.orhanobut.logger.Logger;

import java.util.Calendar;

/**
 * 赚高Fragment
 */
public class EarnWebViewFragment extends BaseWebViewFragment implements BaseView {

    private static final String TAG = EarnWebViewFragment.class.getSimpleName();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        String token = userBean.getData().getToken();
        int tokenId  = userBean.getData().getId();
        // Dividing milliseconds by 60000 gives minutes, so v changes once a minute; e.g. 120000 ms
        // gives v = 2.
        long v = Calendar.getInstance().getTimeInMillis()/(1000*60);
        String page = "https://static.h5host.example/apph5/zhuanqian/index.html?v=" +v;
        String url = page + "&token=" + token + "&tokenId=" + tokenId;
        updateExtraData(url);
        // Only the address without token and id is logged.
        Logger.d(TAG+page);
    }

    @Override
    protected void initView() {
        super.initView();
        hideTitleBar();
        hideDivideLine();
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

/*
 * Shows the home page as a web page on top of BaseWebViewFragment and passes sign-in reward events
 * on to HomeWebViewPresenter. initData builds the page address from the current user's token and
 * id plus a version number counted in minutes, and hands it to updateExtraData. registerEvent
 * subscribes to RxBus: VideoSignRewardsBean events go to updateSign, and every RxbusEvent goes to
 * signSuccess, whatever its type. The BaseView loading and error callbacks do nothing.
 */
package cn.evvonex.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.UserBean;
import cn.evvonex.bean.VideoSignRewardsBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.presenter.HomeWebViewPresenter;

import com.orhanobut.logger.Logger;

import java.util.Calendar;

public class HomeWebViewFragment extends BaseWebViewFragment implements BaseView {

    private final static String TAG = "HomeWebViewFragment";

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // registerEvent casts the presenter field to HomeWebViewPresenter, so this factory must
        // keep returning that type.
        return new HomeWebViewPresenter(this, this);
    }

    @Override
    protected void initData() {
        super.initData();
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // Milliseconds divided by 60000 gives whole minutes since the epoch, for example
        // 1700000040000 becomes 28333334. The v value therefore stays the same for a full minute
        // and changes once a minute.
        updateExtraData("https://static.app.example/apph5/home/index.html?v=" + Calendar.getInstance().getTimeInMillis() / 60000L + "&token=" + userBean.getData().getToken() + "&tokenId=" + userBean.getData().getId());
    }

    @Override
    protected void initView() {
        super.initView();
        hideTitleBar();
        hideDivideLine();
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

    /**
     * Both factories store their argument under the key getintent, here as a Parcelable Intent and
     * below as a String.
     */
    public static HomeWebViewFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        HomeWebViewFragment fragment = new HomeWebViewFragment();
        args.putParcelable("getintent", intent);
        fragment.setArguments(args);
        return fragment;
    }

    public static HomeWebViewFragment newInstance() {
        Bundle args = new Bundle();
        HomeWebViewFragment fragment = new HomeWebViewFragment();
        args.putString("getintent", "https://static.app.example/apph5/home/index.html?v=");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEvent(VideoSignRewardsBean.class, bean -> {
            ((HomeWebViewPresenter) presenter).updateSign(bean);
        });

        // The double cast yields a generic class token for RxbusEvent; there is no type filter
        // here, unlike the lists that react only to type 5.
        addRxBusEvent((Class<RxbusEvent<Object>>) (Class<?>) RxbusEvent.class, event -> {
            ((HomeWebViewPresenter) presenter).signSuccess(event);
            Logger.d("HomeWebViewFragmentsignSuccessAnimation --> RefreshEvent ");
        });

    }
}

/*
 * Web page fragment for a game's detail screen that passes install and download state into the
 * page's JavaScript. One newInstance builds the detail address from the user's token and the given
 * ids, and the other wraps an Intent instead. When localstorage is 0, initView hides the back
 * icon. If the host activity implements BackHandledInterface, it also bans the back action until
 * an RxBus event of type 9 lifts both. An event of type 8 asks the presenter to check app
 * installation, and the GameDetailView callbacks downLoading and getInstallStatus forward values
 * to page functions.
 */
package cn.evvonex.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.bean.UserBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.myInterface.GameDetailView;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.presenter.GameDetailWebPresenter;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.Calendar;

/**
 * 游戏详情网页
 */
public class GameDetailWebFragment extends BaseWebViewFragment implements GameDetailView {
    private static final String TAG = GameDetailWebFragment.class.getSimpleName();

    /**
     * Set only when localstorage is 0 and the activity implements the interface; otherwise it is
     * null, and the type 9 event then only shows the back icon.
     */
    protected BackHandledInterface mBackHandledInterface;

    @Override
    protected BasePresenter<GameDetailView> createPresenter() {
        // The type 8 event casts presenter to this class.
        return new GameDetailWebPresenter(this,this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        if (localstorage == 0) {
            if (getActivity() instanceof BackHandledInterface) {
                this.mBackHandledInterface = (BackHandledInterface) getActivity();
                this.mBackHandledInterface.banBack(true);
            }
            hideBackIcon();
        }
    }

    /**
     * 游戏详情中心
     */
    public static GameDetailWebFragment newInstance(Intent intent) {
        GameDetailWebFragment fragment = new GameDetailWebFragment();
        Bundle args = new Bundle();
        args.putParcelable("getintent", intent);
        fragment.setArguments(args);
        return fragment;
    }

    public static GameDetailWebFragment newInstance(int i,int gameId, long platformId,int localstorage) {
        GameDetailWebFragment fragment = new GameDetailWebFragment();
        Bundle args = new Bundle();
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        String token = userBean.getData().getToken();
        int tokenId  = userBean.getData().getId();
        long v = Calendar.getInstance().getTimeInMillis()/(1000*60);
        // v is the current time in whole minutes. token and tokenId come from the global user,
        // which must be set along with its data.
        String url = "https://static.h5host.example/apph5/detail/index.html?v=" +v+ "&token=" + token + "&tokenId=" + tokenId +"&platformType=" + i +"&activityId=" + gameId + "&platformId=" + platformId;
        args.putString("geturl", url);
        args.putInt("key_localstorage", localstorage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEvent(RxbusEvent.class, event -> {
            // Type 7 is only logged; types other than 7, 8 and 9 are ignored.
            if (event.getType() == 8) //检查应用安装状态
                ((GameDetailWebPresenter)presenter).checkAppInstall();
            else if (event.getType() == 7){
                Logger.d("packageInfo:"+"CONTINUE_DOWNLOAD");
            }else if (event.getType() == 9){
                showBackIcon();
                if (mBackHandledInterface !=null){
                    mBackHandledInterface.banBack(false);
                }
            }
        });
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onErrorCode(BaseBean model) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void downLoading(long progress) {
        // Inserts progress as a numeric literal, e.g. 42 gives downloadProgress(42).
        evaluateJavascript("javascript:downloadProgress(" + progress +")");
    }

    @Override
    public void getInstallStatus(boolean isInstall) {
        // The boolean becomes true or false in the script call.
        evaluateJavascript("javascript:getInstallStatus(" + isInstall +")");
    }

    private void evaluateJavascript(String javascript){
        // Calls made before the web view exists are dropped.
        if (mWebView == null) return;
        // From KitKat on, the script runs and its return value is logged; older versions run it
        // through loadUrl, which returns nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为 js 返回的结果
                    Logger.d("onReceiveValue:" + value);
                }
            });
        } else {
            mWebView.loadUrl(javascript);
        }
    }

    /**
     * Lets the host activity turn its back action off and on; banBack(true) disables it.
     */
    public interface BackHandledInterface {
        void banBack(boolean disable);
    }
}

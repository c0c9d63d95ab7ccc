/*
 * Web fragment for the withdrawal page; it builds the page address from the current user and
 * answers page requests through a JavaScript callback. newInstance stores the address under the
 * "geturl" argument. alipayUserId, from the WithDrawView interface the presenter receives, sends
 * an id back to the page as JSON. The loading and error hooks of that interface do nothing.
 */
package cn.evvonex.fragment;

import android.os.Build;
import android.os.Bundle;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.bean.UserBean;
import cn.evvonex.myInterface.WithDrawView;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.presenter.WithDrawWebPresenter;
import cn.evvonex.utils.CommonUtils;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WithDrawWebFragment extends BaseWebViewFragment implements WithDrawView {

    private static final String TAG = "WithDrawWebFragment";


    @Override
    protected BasePresenter<WithDrawView> createPresenter() {

        return new WithDrawWebPresenter(this,this);
    }

    public static WithDrawWebFragment newInstance()
    {
        WithDrawWebFragment chargeWebFragment = new WithDrawWebFragment();
        Bundle bundle = new Bundle();
        // Reads the token and id from the current user bean, so a user bean with data has to be
        // set before this is called.
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        StringBuilder urlStringBuilder =
                new StringBuilder("https://static.app.example/apph5/withdraw/index.html?v=");
        // The v parameter is whole minutes since the epoch, so the address changes once a minute;
        // for example, 120,000 ms gives 2.
        urlStringBuilder.append(Calendar.getInstance().getTimeInMillis()/(1000*60))
                        .append("&token=")
                        .append(userBean.getData().getToken())
                        .append("&tokenId=")
                        .append(userBean.getData().getId());
        bundle.putString("geturl", urlStringBuilder.toString());
        chargeWebFragment.setArguments(bundle);
        return chargeWebFragment;
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();

    }


    @Override
    public void alipayUserId(String user_id, long callbackId) {
        Map<String, String> map = new HashMap<>();
        map.put("alipayId", user_id);
        // Produces a call such as JSBridge.callback({"alipayId":"..."},42), so the page can match
        // the answer to its request by callbackId.
        evaluateJavascript("JSBridge.callback("+CommonUtils.getGson().toJson(map)+","+callbackId+")" );
    }


    private void evaluateJavascript(String javascript) {
        // With no web view, the script is dropped.
        if(mWebView==null){
            return;
        }
        // evaluateJavascript is used on API 19 and above; below that, the string goes through
        // loadUrl as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.d("onReceiveValue:"+value);
                }
            });
        } else {
            mWebView.loadUrl("javascript:" + javascript);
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

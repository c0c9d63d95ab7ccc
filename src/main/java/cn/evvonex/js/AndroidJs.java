/*
 * Bridge object whose public methods a page in the WebView calls by name from JavaScript. logout
 * shows a toast and queues the global logout on the WebView's message queue. invoke takes a JSON
 * string with a method field. For userInfo it returns a stored preference string straight to the
 * page. Any other non-empty method is handed, as the raw JSON, to the listener from a task posted
 * to the WebView.
 */
package cn.evvonex.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.SPUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidJs {
    private static final String TAG = "AndroidJs";
    WebView mWebView;
    /*=========================回掉===========================*/
    private jsCallbackListener jsCallbackListener;

    public AndroidJs(WebView mWebView, jsCallbackListener listener) {
        this.mWebView = mWebView;
        jsCallbackListener = listener;
    }

    // 退出
    @android.webkit.JavascriptInterface
    public void logout() {
        ToastUtils.showShort("退出");
        mWebView.post(GlobalInfo.INSTANCE::logout);
    }


    /*供JavaScript调用的方法，userInfo 的结果在调用线程读出并返回，其余在主线程处理 */
    @JavascriptInterface
    public String invoke(final String param) {
        // The posted task parses param on its own. Malformed JSON, or a missing method key
        // (getString throws), only prints a stack trace here and never reaches the listener.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {

                    Logger.e("AndroidJsinvoke:" + param);
                    JSONObject jsonObject = new JSONObject(param);
                    String method = jsonObject.getString("method");
                    if (TextUtils.isEmpty(method)) {
                        return;
                    }
                    if ("userInfo".equals(method)) {
                        Logger.e("AndroidJsinvoke+userInfo:");
                    } else if (jsCallbackListener != null) {
                        jsCallbackListener.content(param);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // optString turns a missing method key into an empty string instead of throwing. So only
        // malformed JSON reaches the catch, and that also returns an empty string.
        try {
            // Read here: the posted task runs only after this call has returned.
            return "userInfo".equals(new JSONObject(param).optString("method")) ? SPUtils.getSPString("yuelangame_userinfo", "") : "";
        } catch (JSONException e) {
            return "";
        }
    }


    //定义JS需要调用的方法
    public interface jsCallbackListener {
        /**
         * Gets the unchanged JSON string from invoke for every non-empty method except userInfo.
         */
        void content(String param);

        void isGoBack();

        void webFinish();
        void isAppShowTitleBar(boolean isShow);//关闭顶部栏目
        void setMsgRead(String param);//已读未读
    }
}

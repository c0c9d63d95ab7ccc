/*
 * Builds the page from its arguments: initData binds the views, turns on JavaScript and DOM
 * storage, installs the AndroidJs bridge and then picks and loads the URL, while initView sets up
 * pull-to-refresh and the title bar from flags. The AndroidJs callbacks arrive in content,
 * isGoBack, webFinish, isAppShowTitleBar and setMsgRead. createPresenter returns null here, so
 * content does nothing unless a subclass supplies a presenter. Subclasses can also override
 * updateExtraData to change how a URL is loaded.
 */
package cn.evvonex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.js.AndroidJs;

import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import org.json.JSONObject;

/**
 * Shows one web page in the X5 WebView. The page reaches native code through AndroidJs as
 * "android"; a call {"method": NAME, ...} runs the presenter's public method NAME, each parameter
 * taken from the call's key of the same name.
 */
public class BaseWebViewFragment extends BaseFragment<BasePresenter> implements AndroidJs.jsCallbackListener {
    private static final String TAG = "BaseWebViewFragment";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.wv_fragment)
    public WebView mWebView;
    @BindView(R.id.fl_wb_container)
    FrameLayout flContainer;
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    /**
     * Starts at 1 and is replaced in initData by the "key_localstorage" argument; it is protected,
     * so subclasses can read it.
     */
    protected int localstorage = 1;

    /**
     * Stores the whole Intent under "getintent"; initData later reads its "url" extra.
     */
    public static BaseWebViewFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        BaseWebViewFragment fragment = new BaseWebViewFragment();
        args.putParcelable("getintent", intent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_base_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Must run first, since every following line uses mWebView.
        ButterKnife.bind(this, getLayout());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
        // handing it to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Registered before loadUrl, so the page finds window.android from its first load.
        mWebView.addJavascriptInterface(new AndroidJs(mWebView, this), "android");
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        localstorage = args.getInt("key_localstorage", 1);
        Object page = args.get("getintent");
        // "getintent" may hold an Intent, whose "url" extra is used, or a String, which is used as
        // it is; a missing value leaves url null.
        String url = page instanceof Intent ? ((Intent) page).getStringExtra("url") : (String) page;
        // "geturl" wins over "getintent" even when its value is null. For example, an Intent with
        // url A plus "geturl" B loads B, and "geturl" set to null loads nothing.
        if (args.containsKey("geturl")) {
            url = args.getString("geturl");
        }
        // A null or empty URL loads nothing, and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            updateExtraData(url);
        }
    }

    @Override
    protected void initView() {
        // Reads mSmartRefres and mCtp, so it relies on the views that ButterKnife.bind in initData
        // sets.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mSmartRefres.setEnableLoadMore(false);
        // Load-more is always off, while refresh stays on unless "enable_refresh" is false.
        mSmartRefres.setEnableRefresh(args.getBoolean("enable_refresh", true));
        mSmartRefres.setOnRefreshListener(refreshLayout -> {
            mWebView.reload();
            // The spinner closes 500 ms after the refresh starts, whether or not the page has
            // finished reloading.
            mSmartRefres.finishRefresh(500);
        });
        // When "show_title_bar" is false, the title bar is hidden and the colour arguments are
        // ignored.
        if (!args.getBoolean("show_title_bar", true)) {
            hideTitleBar();
        } else if (mCtp != null) {
            if (!TextUtils.isEmpty(args.getString("title_bar_bg"))) {
                // The value must be a form Color.parseColor accepts, such as "#RRGGBB",
                // "#AARRGGBB" or a colour name; any other string throws.
                mCtp.setBackgroundColor(Color.parseColor(args.getString("title_bar_bg")));
            }
            if (!TextUtils.isEmpty(args.getString("back_color"))) {
                // The back arrow is hidden only for a fully transparent colour: "#00FFFFFF" has
                // alpha 0 and hides it, while "#FFFFFF" has alpha 255 and shows it.
                mCtp.setLeftImgVisibility(Color.alpha(Color.parseColor(args.getString("back_color"))) != 0);
            }
        }
    }

    protected void updateExtraData(String url) {
        Logger.d(TAG + " load:" + url);
        mWebView.loadUrl(url);
    }

    public void onBackPressed() {
    }

    @Override
    public void content(String param) {
        // Without a presenter, calls from the page are dropped silently.
        if (presenter == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(param);
            // getMethods lists all public methods, inherited ones included, and the first one
            // whose name matches wins, so with overloads which one runs depends on the unspecified
            // order of that list.
            for (Method method : presenter.getClass().getMethods()) {
                // A call without "method" throws JSONException, which is caught and logged below.
                if (method.getName().equals(json.getString("method"))) {
                    Parameter[] parameters = method.getParameters();
                    Object[] values = new Object[parameters.length];
                    for (int i = 0; i < parameters.length; i++) {
                        Class<?> type = parameters[i].getType();
                        // Keys must equal the names Parameter.getName reports; where parameter
                        // names are not kept, Java reports arg0, arg1 and so on, and the page must
                        // send those keys.
                        String key = parameters[i].getName();
                        // A missing key gives 0, 0, false or "" by type. For example,
                        // {"method":"phoneLogin","phone":"p","code":"c"} calls
                        // phoneLogin("p","c"); a parameter of any other type, such as double,
                        // receives a String, and invoke fails and the failure is logged.
                        values[i] = type == long.class ? json.optLong(key) : type == int.class ? json.optInt(key)
                                : type == boolean.class ? json.optBoolean(key) : json.optString(key);
                    }
                    // An exception thrown by the called method arrives wrapped in
                    // InvocationTargetException and ends in the catch below.
                    method.invoke(presenter, values);
                    // Stops after the first match, so at most one method runs per call.
                    return;
                }
            }
        } catch (Exception e) {
            // Every failure is only logged, so the page gets no error back.
            Logger.e(TAG + " content:" + e);
        }
    }

    @Override
    public void isGoBack() {
        // Back steps through the page's own history first and closes the host activity only when
        // no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void webFinish() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void isAppShowTitleBar(boolean isShow) {
        if (isShow) {
            showTitleBar();
        } else {
            hideTitleBar();
        }
    }

    @Override
    public void setMsgRead(String param) {
    }
}

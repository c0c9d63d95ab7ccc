/*
 * Drives one-tap phone-number binding through the gateway auth SDK (PhoneNumberAuthHelper) for a
 * host that is a BaseFragment or BaseTitleActivity. Building a helper creates one token listener,
 * registers it with the SDK and starts an environment check, whose answer arrives through the same
 * callbacks as later token requests. showDialog or openAuthPage then styles the SDK's
 * authorization page and asks for a login token. On success the token is either sent to
 * verifyMobile with the stored user's credentials or handed straight to the Onlistener. Token
 * failures may toast a hint and, once the environment check has answered, open RebindPhoneActivity
 * for manual binding.
 */
package cn.evvonex.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvonex.R;
import cn.evvonex.activity.RebindPhoneActivity;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.widget.CommonInputBuilderDialog;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录绑定手机实现
 */
public class BindPhoneHelper<T> {

    private static final String TAG = "BindPhoneDialog";

    /**
     * Callback for a finished binding: userPhone is the server-confirmed number when binding
     * through verifyMobile, or an empty string when only the SDK token is returned.
     */
    public interface Onlistener {
        void bindPhoneSuccess(String userPhone, String accessToken);
    }

    private Onlistener onlistener;
    /**
     * Host the helper works for; only BaseFragment and BaseTitleActivity instances get a loading
     * dialog and a verifyMobile request, and any other type skips both.
     */
    private T context;


    /**
     * Both constructors start the SDK setup at once, so the environment check runs as soon as the
     * helper is built. isBindPhone picks server verification over returning the raw token, and
     * isShowNotice enables the failure toasts.
     */
    public BindPhoneHelper(T context, boolean isBindPhone, boolean isShowNotice,Onlistener onlistener) {
        this.onlistener = onlistener;
        this.context = context;
        initVerifyToken(context,isBindPhone,isShowNotice);
    }

    /**
     * Without a listener the success callbacks are skipped by their null checks, but server
     * binding still stores the phone and shows its toast.
     */
    public BindPhoneHelper(T context, boolean isBindPhone, boolean isShowNotice) {
        this.context = context;
        initVerifyToken(context,isBindPhone,isShowNotice);
    }

    /**
     * Shared by every request from this helper and assigned only in initVerifyToken.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private TokenResultListener mTokenListener;
    // The first answer is the environment check's; only a token request's failure opens the manual page.
    private boolean isEnvChecked;

    private void initVerifyToken(T context,boolean isBindPhone, boolean isShowNotice) {
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                // Posts the handling to the UI thread because it touches dialogs, toasts and the
                // SDK's page.
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("onTokenSuccess");
                        // Any successful answer, including the environment check's, ends the check
                        // phase so later failures can open the manual page.
                        isEnvChecked = true;
                        TokenRet tokenRet;
                        // An unparsable payload becomes null, which matches neither code below, so
                        // nothing further happens.
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            tokenRet = null;
                        }
                        // For this code only the app's loading dialog is dismissed.
                        if (tokenRet != null && "600001".equals(tokenRet.getCode())) {
                            DialogLoading.cancelDialog();
                        }
                        if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                            // Closes the SDK's authorization page as soon as a token is in hand,
                            // before any server call.
                            mAlicomAuthHelper.quitLoginPage();

                            if (isBindPhone) {
                                Map<String, Object> map = new HashMap<>();
                                // The server gets the stored user's session token and id plus the
                                // SDK token; GlobalInfo must already hold a logged-in user bean,
                                // since getData() is dereferenced directly.
                                map.put("token", GlobalInfo.INSTANCE.getUserBean().getData().getToken());
                                map.put("tokenId", GlobalInfo.INSTANCE.getUserBean().getData().getId());
                                map.put("accessToken", tokenRet.getToken());//前端从SDK自身获取token
                                // addDisposable ties the request to the host's lifetime; the
                                // observer carries the SDK token so the listener receives it along
                                // with the confirmed phone.
                                if (context instanceof BaseFragment) {
                                    ((BaseFragment) context).addDisposable(ServiceFactory.getApiService().verifyMobile(map), baseObserver(tokenRet.getToken()));
                                } else if (context instanceof BaseTitleActivity) {
                                    ((BaseTitleActivity) context).addDisposable(ServiceFactory.getApiService().verifyMobile(map), baseObserver(tokenRet.getToken()));
                                }

                            }else {
                                // Without binding, the SDK token itself is the result and the
                                // phone argument is empty.
                                if (onlistener != null) {
                                    onlistener.bindPhoneSuccess("", tokenRet.getToken());
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String ret) {
                Logger.d("onTokenFailed:" + ret);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both the app's loading dialog and the SDK page's loading indicator are
                        // cleared on every failure, even when the page stays open.
                        DialogLoading.cancelDialog();
                        mAlicomAuthHelper.hideLoginLoading();
                        TokenRet tokenRet;
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            tokenRet = null;
                        }

                        // Toasts appear only when isShowNotice was set and the payload parsed;
                        // codes outside these four give no toast.
                        if (isShowNotice && tokenRet != null) {
                            if ("600008".equals(tokenRet.getCode())) {
                                CommonUtils.showShortToast("提示:一键手机号码绑定需要您打开移动网络");
                            } else if ("700000".equals(tokenRet.getCode())) {
                                CommonUtils.showShortToast("您取消了一键手机号码绑定");
                            } else if ("200024".equals(tokenRet.getCode()) || "600015".equals(tokenRet.getCode())) {
                                CommonUtils.showShortToast("SIM卡无信号或无移动网络");
                            }
                        }
                        // Example: a failed environment check sets the flag and stops here; a
                        // later getLoginToken failure with code 600015 passes on and opens
                        // RebindPhoneActivity.
                        if (!isEnvChecked) {
                            isEnvChecked = true;
                            return;
                        }
                        // 除 600008 和 700000 外，都跳转到手动绑定页面
                        if (tokenRet != null) {
                            switch (tokenRet.getCode()) {
                                case "600008":
                                case "700000":
                                    break;
                                default:
                                    startActivity(isBindPhone);
                                    break;
                            }
                        } else {
                            // An unparsable failure payload also falls back to the manual page.
                            startActivity(isBindPhone);
                        }
                    }
                });

            }
        };
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(CommonUtils.getContext(), mTokenListener);
        mAlicomAuthHelper.setAuthListener(mTokenListener);

        mAlicomAuthHelper.getReporter().setLoggerEnable(true);
        mAlicomAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");
        //自检结果
        mAlicomAuthHelper.checkEnvAvailable(2);
    }

    /**
     * 启动换绑手机页面
     */
    public static void startActivity(boolean isBindPhone) {
        // Static so callers can open the manual page without a helper. It adds
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a context that is not
        // an Activity, and the extra tells the page which mode isBindPhone selected.
        Intent intent = new Intent(CommonUtils.getContext(), RebindPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bindPhone",isBindPhone);
        CommonUtils.getContext().startActivity(intent);
    }

    private void showWaitDialog() {
        if (context instanceof BaseFragment) {
            // For a fragment the dialog is attached to its activity; other host types get no
            // dialog.
            DialogLoading.showDialog(((BaseFragment) context).getActivity(), false);
        } else if (context instanceof BaseTitleActivity) {
            DialogLoading.showDialog(((BaseTitleActivity) context), false);
        }
    }

    private BaseObserver baseObserver(String accessToken) {
        return new BaseObserver(true) {

            @Override
            public void onSuccess(Object response) {
                Logger.d("BindPhoneDialog" + "onSuccess");
                try {
                    // Re-serialises the response with Gson and reads it as org.json, so only the
                    // code, data and msg keys are used; a JSONException is just printed.
                    JSONObject jsonObject = new JSONObject(CommonUtils.getGson().toJson(response));
                    int its_code = jsonObject.optInt("code");
                    String its_phone = jsonObject.optString("data");
                    String its_msg = jsonObject.optString("msg");

                    // Example: code 0 with data holding the number and an empty msg stores the
                    // number, calls the listener and toasts 绑定成功; code 0 with a msg toasts that
                    // msg instead; any other code skips storage and the listener and toasts msg.
                    if (its_code == 0) {
                        GlobalInfo.INSTANCE.updateLocalPhone(its_phone);

                        if (onlistener != null) {
                            onlistener.bindPhoneSuccess(its_phone, accessToken);
                        }
                    }

                    if (its_code == 0 && TextUtils.isEmpty(its_msg)) {
                        CommonUtils.showShortToast("绑定成功");
                    } else {
                        CommonUtils.showShortToast(its_msg);
                    }
                    Logger.e("BindPhoneDialog获得手机：" + its_phone);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Logger.d("BindPhoneDialog" + "onError");
                // Errors only toast the message; the listener is not called.
                CommonUtils.showShortToast(message);
            }
        };
    }

    /**
     * Expects a BaseFragment context, since the dialog is shown with its child fragment manager
     * and the cast throws ClassCastException otherwise. Confirming requests a token with the back
     * arrow visible, while cancel and dismiss do nothing.
     */
    public void showDialog() {
        CommonInputBuilderDialog.Builder builder = new CommonInputBuilderDialog.Builder()
                .showTitleBar(true)
                .setShowLeftRightButton(true)
                .setTitle("请先绑定手机号")
                .setExtraMsgDetail("您还没有绑定手机号，为保证账号安全，请先完成手机绑定。")
                .setCancelable(true)
                .setLeftBtnName("以后再说")
                .setRightBtnName("手机绑定")
                .setListener(new CommonInputBuilderDialog.OnInputClickListener() {
                    @Override
                    public void onInputConfirm(String input, int inputType) {
                        Logger.d("onInputConfirm");
                        showWaitDialog();
                        configLoginTokenPort(false);
                        // Waits up to 5000 ms for the token; the result arrives in mTokenListener.
                        mAlicomAuthHelper.getLoginToken(CommonUtils.getContext(), 5000);
                    }

                    @Override
                    public void onInputCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });

        builder.create().show(((BaseFragment) context).getChildFragmentManager(), "input-prompt");
    }


    /**
     * Passing true hides the page's back arrow and makes the intercept view swallow the back key,
     * so the page cannot be left that way.
     */
    public void openAuthPage(boolean isNavReturnHidden) {
        if (mAlicomAuthHelper == null) {
            return;
        }
        showWaitDialog();
        configLoginTokenPort(isNavReturnHidden);
        mAlicomAuthHelper.getLoginToken(CommonUtils.getContext(), 5000);
    }


    /**
     * Must run before each getLoginToken call, since it sets the page's UI and custom view for
     * that request.
     */
    private void configLoginTokenPort(boolean isNavReturnHidden) {
        /**
         * 清除之前添加的自定义view
         */
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        // Clearing first keeps repeated calls from stacking another intercept view on the page.
        mAlicomAuthHelper.removeAuthRegisterViewConfig();

        /**
         * 设置授权页面的属性及其自定义view的属性
         */
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // On Android 8.0 alone the page takes the orientation of the activity beneath it; every
        // other version locks to sensor portrait.
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLogBtnText("一键手机号码绑定")

                .setNavHidden(false)
                .setNavTextSize(18)//标题大小
                .setNavTextColor(CommonUtils.getResColor(R.color.top_tittle_text))    //导航栏标题文字颜色
                .setWebNavTextColor(CommonUtils.getResColor(R.color.top_tittle_text))    //导航栏标题文字颜色
                .setNavText("手机号绑定")
                .setNavReturnImgPath("ic_fanhui")//返回按钮图片
                .setNavReturnImgHeight(20)
                .setNavReturnImgWidth(20)
                .setNavReturnHidden(isNavReturnHidden)//返回按钮是否隐藏（true隐藏，false显示）
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setNavColor(CommonUtils.getResColor(R.color.white))//导航栏背景颜色

                .setWebNavColor(CommonUtils.getResColor(R.color.white))//导航栏背景颜色

                .setLogBtnBackgroundPath("shape_gradient_red_withdraw")//登录按钮背景路径
                .setSwitchAccHidden(true)//切换按钮

                .setPrivacyState(false)
                .setCheckboxHidden(true)

                .setStatusBarColor(Color.parseColor("#757575"))
                .setLightColor(false)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》").setScreenOrientation(orientation)
                .create());

        //增加一个文本框，隐藏返回按钮时用它屏蔽返回键
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The view is always added as a thin bar on the page; it only intercepts keys when the
        // back arrow is hidden.
        TextView textView = new TextView(CommonUtils.getContext());
        textView.setBackground(CommonUtils.getResource().getDrawable(R.drawable.common_bar_line));
        textView.setText(" ");
        textView.setLayoutParams(layoutParam);

        if (isNavReturnHidden) {
            // It must hold focus to receive key events; returning true for KEYCODE_BACK consumes
            // both press and release, while other keys pass on.
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.requestFocus();
            textView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Logger.e("addAuthRegisterXmlConfig:" + keyCode);
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        // Registered under intercept_tv; removeAuthRegisterViewConfig at the start of the next
        // call clears it again.
        mAlicomAuthHelper.addAuthRegistViewConfig("intercept_tv", new AuthRegisterViewConfig.Builder()
                .setView(textView)
                .setRootViewId(0)
                .build());
    }

}

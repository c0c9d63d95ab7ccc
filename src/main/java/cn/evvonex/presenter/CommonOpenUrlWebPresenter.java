/*
 * Runs the login page's requests: sendCode and both login methods hand a Retrofit call to
 * addDisposable. Both logins share LoginObserver, which, on a reply with data, stores the user
 * JSON under "yuelangame_userinfo", sets GlobalInfo, starts MainActivity and finishes the host
 * activity. Every error is shown only as a toast.
 */
package cn.evvonex.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.evvonex.MyApplication;
import cn.evvonex.R;
import cn.evvonex.activity.MainActivity;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.CaptchaBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.fragment.CommonOpenUrlWebFragment;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DeviceIdUtils;
import cn.evvonex.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of a page opened by URL, among them the login page: it asks for an SMS code and signs
 * the user in by phone and code or as a guest, then opens MainActivity.
 */
public class CommonOpenUrlWebPresenter extends BasePresenter<BaseView> {
    private static final String TAG = "CommonOpenUrlWebPresenter";
    /**
     * Despite its name, this field holds the fragment, which supplies the context and strings and
     * starts and finishes activities.
     */
    private CommonOpenUrlWebFragment activity;

    public CommonOpenUrlWebPresenter(BaseView view, CommonOpenUrlWebFragment activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 获取手机验证码
     */
    public void sendCode(String phone) {
        // Both outcomes only toast; nothing from the reply is kept.
        addDisposable(ServiceFactory.getApiService().getaliyunCaptcha(phone), new BaseObserver<CaptchaBean>() {
            @Override
            public void onSuccess(CaptchaBean captchaBean) {
                CommonUtils.showShortToast(R.string.get_captcha_success);
            }

            @Override
            public void onError(int code, String msg) {
                CommonUtils.showShortToast(R.string.get_captcha_fail);
            }
        });
    }

    /**
     * 手机验证码登录, sent as LoginActivity sends it
     */
    public void phoneLogin(String phone, String code) {
        // The third-party account fields are sent empty, with only phone and code filled in,
        // through the wechatLogin call.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", "");
        map.put("name", "");
        map.put("gender", "");
        map.put("iconurl", "");
        map.put("openid", "");
        map.put("unionid", "");
        // An empty string is sent when no "key_oaid" value is stored.
        map.put("oaid", SPUtils.getSPString("key_oaid", ""));
        map.put("imei", DeviceIdUtils.getOneDeviceId(activity.getContext()));
        map.put("platform", "Android");
        // Falls back to "1024" when installUo is null or empty.
        map.put("installParam", TextUtils.isEmpty(MyApplication.installUo) ? "1024" : MyApplication.installUo);
        map.put("accessToken", "");
        map.put("phone", phone);
        map.put("code", code);
        addDisposable(ServiceFactory.getApiService().wechatLogin(map), new LoginObserver());
    }

    /**
     * 游客模式登录
     */
    public void guestLogin() {
        // Guest login is keyed by a UUID from DeviceIdUtils and sends lower-case "android", while
        // phoneLogin sends "Android".
        addDisposable(ServiceFactory.getApiService().loginByTourist(DeviceIdUtils.getUUID(activity.getContext()), "android"), new LoginObserver());
    }

    public void onActivityResult(int requestCode, Intent data) {
        // No page of this kind starts an activity for a result.
    }

    private class LoginObserver extends BaseObserver<UserBean> {
        LoginObserver() {
            super(true);
        }

        @Override
        public void onSuccess(UserBean userBean) {
            // A null reply or null data counts as failure: a toast is shown and nothing is stored.
            if (userBean == null || userBean.getData() == null) {
                CommonUtils.showShortToast(R.string.login_fail);
                return;
            }
            // The whole bean, outer fields included, is stored before GlobalInfo is updated and
            // before navigation, so the saved JSON exists once MainActivity starts.
            SPUtils.putSPString("yuelangame_userinfo", CommonUtils.getGson().toJson(userBean));
            GlobalInfo.INSTANCE.setUserInfo(userBean);
            activity.startActivity(new Intent(activity.getContext(), MainActivity.class));
            // The login host is finished after MainActivity starts, so Back does not return to it.
            activity.getActivity().finish();
        }

        @Override
        public void onError(int code, String msg) {
            // The server's message is shown when there is one; otherwise the login_fail string is
            // shown.
            CommonUtils.showShortToast(TextUtils.isEmpty(msg) ? activity.getString(R.string.login_fail) : msg);
        }
    }
}

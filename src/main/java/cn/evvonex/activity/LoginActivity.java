/*
 * Drives the login screen: after binding views it asks the install-parameter callback for a
 * channel value, requests device permissions and caches a device UUID, then wires throttled click
 * streams for each control. The phone panel's login button checks the agreement box, network,
 * phone format and code field, then calls newPhonePasswordLogin. On success that method stores the
 * user JSON and global user, then chains into initVersion, which saves server config to
 * preferences and opens MainActivity. The code button requests a verification code and runs a
 * 60-second countdown. Fields such as installUo, bindPhoneToken and uuid are written by callbacks
 * and read later by request builders, so their values depend on which callbacks ran before a login
 * click.
 */
package cn.evvonex.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.bean.CaptchaBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.bean.VersionBean;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.BindPhoneHelper;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DeviceIdUtils;
import cn.evvonex.utils.SPUtils;

import com.blankj.utilcode.util.AppUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xinstall.XInstall;
import com.xinstall.listener.XInstallAdapter;
import com.xinstall.model.XAppData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no presenter; every request goes straight through ServiceFactory and is registered with
 * addDisposable. Its lifetime is tied to the activity through that registration.
 */
public class LoginActivity extends BaseTitleActivity {


    @BindView(R.id.tv_method_switch)
    TextView mTvMethodSwitch;
    @BindView(R.id.tv_method_title)
    TextView mTvMethodTitle;
    @BindView(R.id.et_username)
    TextView mTvUsername;
    @BindView(R.id.et_password)
    TextView mTvPassword;
    @BindView(R.id.img_wexin)
    ImageView mImgWexin;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.btn_phone_login)
    Button mBtnPhoneLogin;

    @BindView(R.id.tv_userAgreement)
    TextView mTvUserAgreement;
    @BindView(R.id.cb_userAgreement)
    CheckBox mCbUserAgreement;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    /**
     * Written by checkPermission's callback and reloaded from preferences just before a phone
     * login, so it is empty until one of those runs. loginByTourist and loginByCaptcha read it as
     * it stands.
     */
    private String uuid;
    /**
     * Length of the verification-code countdown in seconds; also the count of ticks taken from the
     * interval, so changing it changes both.
     */
    private int MAX_COUNT_TIME=60;
    private static final String TAG="LoginActivity：";
    /**
     * 是否一键免密登录
     */
    private boolean isOneClickLogin =true;

    /**
     * Stays empty unless the bind-phone helper callback in openAuthPage has fired;
     * newPhonePasswordLogin sends whatever value it holds as accessToken.
     */
    private String bindPhoneToken="";
    private String phone="";
    private String captcha="";
    /**
     * Sent as installParam in newPhonePasswordLogin. The install callback may overwrite it, either
     * with a JSON object holding the channel or with the raw uo extra; otherwise this default is
     * sent.
     */
    private String installUo="1024";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected int getPageTitle() {
        return 0;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        // Views must be bound before initData runs, since that method subscribes to clicks on the
        // bound fields.
        ButterKnife.bind(this);
        hideTitleBar();
        initData();
    }
    /**
     * Requests all four permissions in one dialog. The result flag is ignored, so the UUID read
     * below runs whether or not the permissions were granted.
     */
    private void checkPermission(){
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    // Only a non-empty UUID is persisted under device_uuid, so an earlier stored
                    // value is kept when this read fails.
                    uuid= DeviceIdUtils.getUUID(getApplication());
                    if (!TextUtils.isEmpty(uuid)){
                        SPUtils.putSPString("device_uuid",uuid);
                        Logger.d("第一次获取getUUID:"+uuid);
                    }else {
                        Logger.d("获取不到uuid:");
                    }
                }));
    }
    /**
     * Registers every click stream once; each one goes through addDisposable so it is released
     * with the activity.
     */
    private void initData() {
        // The callback fires asynchronously, so installUo may still hold its default if the user
        // logs in before it arrives.
        XInstall.getInstallParam(new XInstallAdapter() {
            @Override
            public void onInstall(XAppData appData) {
                //获取渠道编号
                String channel = appData.getChannelCode();
                //获取自定义数据
                Map<String, String> data = appData.getExtraData();
                String uo = data.get("uo");
                // A non-empty channel code takes priority over the uo extra. For example, channel
                // "abc" gives installUo = {"qudaoId":"abc"}, and uo is then ignored.
                if(channel != null && !channel.isEmpty()){
                    JSONObject dataobj=new JSONObject();
                    try {
                        dataobj.put("qudaoId",channel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If put threw, dataobj would be empty and installUo would become "{}".
                    installUo=dataobj.toString(); //获取渠道id
                }else if (uo != null && !uo.isEmpty()){
                    // Used only when the channel is null or empty and uo is non-empty; if both are
                    // missing, installUo keeps its previous value.
                    installUo=uo; //获取渠道token
                }
            }
        });
        // Runs after the install callback is registered but does not wait for it; both finish
        // independently.
        checkPermission();
        // throttleFirst passes only the first click in each 500 ms window, so a double tap
        // triggers the checks once.
        addDisposable(RxView.clicks(mImgWexin).throttleFirst(500,TimeUnit.MILLISECONDS)
                .flatMap(o -> {
                    if (!mCbUserAgreement.isChecked()){
                        CommonUtils.showShortToast("请勾选用户协议与隐私政策");
                    }
                    // Each stage passes a Boolean downstream; once one stage emits false, every
                    // later stage short-circuits to false without showing its own toast.
                    return Observable.just(mCbUserAgreement.isChecked());
                })
                .flatMap(o -> {
                    if (!(boolean)o)return Observable.just(false);
                    boolean isNetWorkConnected=CommonUtils.isNetWorkConnected();
                    if (!isNetWorkConnected){
                        CommonUtils.showShortToast(R.string.network_error);
                    }
                    return Observable.just(isNetWorkConnected);
                })
                .flatMap(o -> {
                    if (!(boolean)o)return Observable.just(false);
                    // A SIM card is required on this path; without one a toast is shown and the
                    // chain ends with false.
                    boolean isHasSimCard=CommonUtils.hasSimCard(CommonUtils.getContext());
                    if (!isHasSimCard){
                        CommonUtils.showShortToast(R.string.sim_card_not_exist);
                    }
                    return Observable.just(isHasSimCard);
                })
                .subscribe(o -> {
                       if ((boolean) o){
                           // When every check passes, this path only re-requests the phone-state
                           // permission and checks the UUID; it starts no login request itself.
                           addDisposable(new RxPermissions(this)
                                   .request(Manifest.permission.READ_PHONE_STATE)
                                   .subscribe(granted -> {
                                       // A toast appears only when permission is granted and the
                                       // UUID still reads empty; a denial shows nothing.
                                       if (granted&&TextUtils.isEmpty(DeviceIdUtils.getUUID(getApplication()))){
                                           CommonUtils.showShortToast("参数异常，请重启app");
                                       }
                                   }));
                       }
                }));
        /**
         * 切换登录方式
         */
        addDisposable(RxView.clicks(mTvMethodSwitch).throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Passes the current flag, so switchMethodView decides the direction and then
                    // inverts the flag.
                    switchMethodView(isOneClickLogin);
                }));
        addDisposable(RxView.clicks(mTvUserAgreement).throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent=new Intent(LoginActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("url","http://static.example/apph5/privacy/privacy.html");
                        startActivity(intent);
                    }
                }));
        // Checks run in a fixed order (agreement, network, phone format, non-empty code), and only
        // the first failing check shows a toast, because later stages return false early.
        addDisposable(RxView.clicks(mBtnPhoneLogin).throttleFirst(500,TimeUnit.MILLISECONDS)
                .flatMap(o -> {
                    if (!mCbUserAgreement.isChecked()){
                        CommonUtils.showShortToast("请勾选用户协议与隐私政策");
                    }
                    return Observable.just(mCbUserAgreement.isChecked());
                })
                .flatMap(o -> {
                    if (!(boolean)o)return Observable.just(false);
                    boolean isNetWorkConnected=CommonUtils.isNetWorkConnected();
                    if (!isNetWorkConnected){
                        CommonUtils.showShortToast(R.string.network_error);
                    }
                    return Observable.just(isNetWorkConnected);
                })
                .flatMap(o -> {

                    if (!(boolean)o)return Observable.just(false);
                    boolean isPhoneNumber= CommonUtils.isPhoneNumber(mTvUsername.getText().toString().trim());
                    if (!isPhoneNumber){
                        CommonUtils.showShortToast(R.string.input_valid_phone_number);
                    }
                    // The incoming value is already known to be true here, so the result equals
                    // isPhoneNumber.
                    return Observable.just(o && isPhoneNumber);
                })
                .flatMap(o -> {
                    if (!(boolean)o)return Observable.just(false);
                    // The password field holds the verification code on this path; it is sent as
                    // the code parameter in newPhonePasswordLogin.
                    boolean isPasswordEmpty=TextUtils.isEmpty(mTvPassword.getText().toString().trim());
                    if (o&&isPasswordEmpty){
                        CommonUtils.showShortToast(R.string.input_pwd);
                    }
                    return Observable.just(o && !isPasswordEmpty);
                })
                .subscribe(o -> {
                    if ((boolean)o){
                        CommonUtils.hideSoftKeyboard(this);
                        // Reloads the UUID from preferences in case checkPermission's callback has
                        // not yet set the field.
                        uuid=SPUtils.getSPString("device_uuid", "");
                        newPhonePasswordLogin(mTvUsername.getText().toString().trim(),mTvPassword.getText().toString().trim());
                        Logger.d("getUUID:"+uuid );
                    }
                }));
        // Unlike the login button, this chain has no agreement check, and the phone stage does not
        // return early. When offline, the phone check still runs, so both toasts can appear.
        addDisposable(RxView.clicks(mTvCode).throttleFirst(500,TimeUnit.MILLISECONDS)
                .flatMap(o -> {

                    boolean isNetWorkConnected=CommonUtils.isNetWorkConnected();
                    if (!isNetWorkConnected){
                        CommonUtils.showShortToast(R.string.network_error);
                    }
                    return Observable.just(isNetWorkConnected);

                })
                .flatMap(o -> {
                    boolean isPhoneNumber= CommonUtils.isPhoneNumber(mTvUsername.getText().toString().trim());
                    if (!isPhoneNumber){
                        CommonUtils.showShortToast(R.string.input_valid_phone_number);
                    }
                    // False when offline or when the number is invalid; o carries the network
                    // result.
                    return Observable.just(o && isPhoneNumber);
                })
                .flatMap(aBoolean -> {
                    // The button is disabled right away, so no further clicks reach the stream
                    // until the countdown ends.
                    if (aBoolean){
                        mTvCode.setEnabled(false);
                        mTvCode.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_gray_radius_verification));
                        // Shows "60 s" at once, because the interval's first tick comes one second
                        // later.
                        RxTextView.text(mTvCode).accept(MAX_COUNT_TIME+" s");
                        aliCaptcha();
                         // Interval emits 0, 1, … 59; the map turns these into 59, 58, … 0. After
                         // 60 seconds the last value is 0, and take ends the stream.
                         return  Observable.interval(1, TimeUnit.SECONDS)
                                .take(MAX_COUNT_TIME)
                                .map(aLong -> MAX_COUNT_TIME-(aLong+1));
                    }else {
                       return Observable.just(false);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // A failed check emits the Boolean false, which is not a Long, so the view is
                    // left unchanged. observeOn is needed because interval ticks arrive off the
                    // main thread.
                    if (o instanceof Long){
                        // Zero marks the final tick: the button is re-enabled, turned back to red
                        // and given its original label.
                        if ((Long)o==0){
                            mTvCode.setEnabled(true);
                            mTvCode.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_red_radius_verification));
                            RxTextView.text(mTvCode).accept(getString(R.string.get_verification_code));
                        }else {
                            RxTextView.text(mTvCode).accept((String.valueOf(o)+" s"));
                        }
                    }
                }));
        /**
         * 用户协议与隐私政策
         */
        SpannableString spannableString=new SpannableString("同意用户协议与隐私政策");
        // Indices 0–2 cover the first two characters ("同意"), shown in black; the rest of the text
        // is blue.
        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.black)),0,2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The blue span runs from index 2 to the end of the string, so it covers the agreement and
        // privacy-policy title.
        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.blue)),2,spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvUserAgreement.setText(spannableString);

    }

    /**
     * 手机密码登录
     */
    private void phonePasswordLogin(String mobile,String password){
        // Reads the UUID directly from DeviceIdUtils instead of the cached field or preferences.
        addDisposable(ServiceFactory.getApiService().phoneNumberPasswordLogin(DeviceIdUtils.getUUID(this),"Android",mobile,password),
                new BaseObserver<UserBean>(true) {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        if (userBean==null||userBean.getData()==null){
                            CommonUtils.showShortToast(R.string.login_fail);
                            return;
                        }
                        Logger.d("phonePasswordLogin:onSuccess:");
                        SPUtils.putSPString("yuelangame_userinfo",CommonUtils.getGson().toJson(userBean));
                        GlobalInfo.INSTANCE.setUserInfo(userBean);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (TextUtils.isEmpty(msg)){
                            CommonUtils.showShortToast(R.string.login_fail);
                        }else {
                            CommonUtils.showShortToast(msg);
                        }
                        Logger.d("oneClickLogin:onError:"+msg);
                    }
                });
    }

    /**
     * 手机号获取验证码
     */
    private void captcha(){
        addDisposable(ServiceFactory.getApiService().getCaptcha(mTvUsername.getText().toString().trim()),
                new BaseObserver<CaptchaBean>() {
                    @Override
                    public void onSuccess(CaptchaBean captchaBean) {
                        Logger.d(TAG+"获取验证码onSuccess:"+captchaBean.getMsg());
                        CommonUtils.showShortToast(R.string.get_captcha_success);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.d(TAG+"获取验证码onError:"+msg);
                        CommonUtils.showShortToast(R.string.get_captcha_fail);
                    }
                });
    }

    /**
     * 手机验证码登录
     */
    private void newPhonePasswordLogin(String mobile,String password){
        // Social-profile fields are sent empty; phone and code identify the user, while oaid,
        // imei, installParam and accessToken add device and channel data.
        Map<String,Object> map=new HashMap();
        map.put("uid","");
        map.put("name", "");
        map.put("gender","");
        map.put("iconurl","");
        map.put("openid","");
        map.put("unionid","");
        // Falls back to an empty string when no oaid has been stored under key_oaid.
        map.put("oaid", SPUtils.getSPString("key_oaid",""));
        map.put("imei", DeviceIdUtils.getOneDeviceId(this));
        map.put("platform", "Android");
        // Carries either the default, the channel JSON or the uo extra, depending on what the
        // install callback set earlier.
        map.put("installParam",installUo);
        // Empty unless openAuthPage's helper callback has run before this request is built.
        map.put("accessToken",bindPhoneToken);
        map.put("phone",mobile);
        // The value from the password field goes under the key code.
        map.put("code",password);
        // Success requires a non-null body and data; otherwise the login-failure toast is shown
        // and the screen stays open.
        addDisposable(ServiceFactory.getApiService().wechatLogin(map),
                new BaseObserver<UserBean>() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        if (userBean==null||userBean.getData()==null){
                            CommonUtils.showShortToast(R.string.login_fail);
                            return;
                        }
                        SPUtils.putSPString("yuelangame_userinfo",CommonUtils.getGson().toJson(userBean));
                        GlobalInfo.INSTANCE.setUserInfo(userBean);
                        // Navigation happens inside initVersion()'s callbacks: a failed version
                        // request still opens MainActivity, since the login data is already saved.
                        initVersion();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (TextUtils.isEmpty(msg)){
                            CommonUtils.showShortToast(R.string.login_fail);
                        }else {
                            CommonUtils.showShortToast(msg);
                        }
                    }
                });
    }
    private  void initVersion(){
        // Reads the token and id from GlobalInfo, so setUserInfo must run first;
        // newPhonePasswordLogin calls this only after storing the user.
        addDisposable(ServiceFactory.getApiService().getVersionInfo(GlobalInfo.INSTANCE.getUserBean().getData().getToken(),GlobalInfo.INSTANCE.getUserBean().getData().getId(), AppUtils.getAppPackageName()), new BaseObserver<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                Logger.e( "LoginActivity：getVersionInfo  onSuccess");
                // Each getter chain assumes data and its nested objects are present in the
                // response.
                SPUtils.putSPString("official_qq",versionBean.getData().getKefu_qq());
                SPUtils.putSPString("official_wx",versionBean.getData().getKefu_wechat());
                SPUtils.putSPString("aiBianXianAppId",versionBean.getData().getAiBianXian().getAppId());
                SPUtils.putSPString("aiBianXianKey",versionBean.getData().getAiBianXian().getAppKey());
                SPUtils.putSPString("moGuAppId",versionBean.getData().getMoGu().getAppId());
                SPUtils.putSPString("moGuKey",versionBean.getData().getMoGu().getAppKey());
                SPUtils.putSPString("yiPingKey",versionBean.getData().getYiPing().getAppKey());
                SPUtils.putSPString("xiaoManKey",versionBean.getData().getYiPing().getAppKey());
                SPUtils.putSPString("xiaoManSecretKey",versionBean.getData().getYiPing().getSecretKey());
                SPUtils.putSPString("bottom_navigation_cofig",versionBean.getData().getBottomNavigationConfig());
                SPUtils.putSPString("oaid_cert",versionBean.getData().getOaidCert());
                // On both success and error the screen opens MainActivity and closes itself, so a
                // login never leaves the user on this screen.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
            @Override
            public void onError(int code, String msg) {
                Logger.e( "LoginActivity：getVersionInfo  onError");
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }
    /**
     * 获取手机验证码
     */
    private void aliCaptcha(){
        addDisposable(ServiceFactory.getApiService().getaliyunCaptcha(mTvUsername.getText().toString().trim()),
                new BaseObserver<CaptchaBean>() {
                    @Override
                    public void onSuccess(CaptchaBean captchaBean) {
                        Logger.d(TAG+"获取验证码onSuccess:"+captchaBean.getMsg());
                        CommonUtils.showShortToast(R.string.get_captcha_success);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.d(TAG+"获取验证码onError:"+msg);
                        CommonUtils.showShortToast(R.string.get_captcha_fail);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Only the method-switch id is handled here; it does the same thing as the RxView
        // subscription on that view.
        switch (v.getId()){
            case R.id.tv_method_switch:
                Logger.e(TAG+mTvMethodTitle.getText().toString());
                switchMethodView(isOneClickLogin);
                break;
        }
    }

    /**
     * 游客模式登录
     */
    private void loginByTourist(){
        // A non-empty saved user JSON skips the network request and goes straight to MainActivity.
        String userInfo= SPUtils.getSPString("yuelangame_userinfo", "");
        if (TextUtils.isEmpty(userInfo)){
            // Sends the uuid field as it stands, which is empty unless checkPermission or a
            // phone-login click has filled it.
            addDisposable(ServiceFactory.getApiService().loginByTourist(uuid,"android"),
                    new BaseObserver<UserBean>(true) {
                        @Override
                        public void onSuccess(UserBean userBean) {
                            if (userBean==null||userBean.getData()==null){
                                CommonUtils.showShortToast(R.string.login_fail);
                                return;
                            }
                            Logger.d("oneClickLogin:onSuccess:"+userBean.getData().getId());
                            SPUtils.putSPString("yuelangame_userinfo",CommonUtils.getGson().toJson(userBean));
                            GlobalInfo.INSTANCE.setUserInfo(userBean);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (TextUtils.isEmpty(msg)){
                                CommonUtils.showShortToast(R.string.login_fail);
                            }else {
                                CommonUtils.showShortToast(msg);
                            }
                            Logger.d("oneClickLogin:onError:"+msg);
                        }
                    });
        }else {
            Logger.d("oneClickLogin本地用户信息");
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }
    /**
     * 验证码登录
     */
    private void loginByCaptcha(){
        // Sends the cached uuid with the trimmed phone number and the password-field text as the
        // code.
        addDisposable(ServiceFactory.getApiService().loginByCaptcha(uuid,"Android",mTvUsername.getText().toString().trim(),
                mTvPassword.getText().toString().trim()),new BaseObserver<UserBean>(true) {
            @Override
            public void onSuccess(UserBean userBean) {
                Logger.d(TAG+"验证码登陆onSuccess");
                if (userBean==null||userBean.getData()==null){
                    CommonUtils.showShortToast(R.string.login_fail);
                    return;
                }
                SPUtils.putSPString("yuelangame_userinfo",CommonUtils.getGson().toJson(userBean));
                GlobalInfo.INSTANCE.setUserInfo(userBean);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                Logger.d(TAG+"验证码登陆onError");
                        if (TextUtils.isEmpty(msg)){
                            CommonUtils.showShortToast(R.string.login_fail);
                        }else {
                            CommonUtils.showShortToast(msg);
                        }
            }
        });
    }
    /**
     * 切换登录方式
     * @param oneClick 是否是一键登录
     */
    private void switchMethodView(boolean oneClick) {
        // Shows the phone panel and hides the image button. The switch link shows the other
        // method's label with an icon on top, whose bounds must be set for setCompoundDrawables to
        // draw it.
        if (oneClick) {
            mLlPhone.setVisibility(View.VISIBLE);
            mImgWexin.setVisibility(View.GONE);
            mTvMethodTitle.setText("手机号密码登录");
            mTvMethodSwitch.setText("微信登录");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wx_method);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvMethodSwitch.setCompoundDrawables(null, drawable, null, null);
            // Flipped after the views change, so the next call takes the other branch.
            isOneClickLogin = false;
        } else {
            mLlPhone.setVisibility(View.GONE);
            mImgWexin.setVisibility(View.VISIBLE);
            mTvMethodTitle.setText("微信登录");
            mTvMethodSwitch.setText("手机号密码登录");
            mTvMethodSwitch.setCompoundDrawables(null, null, null, null);
            // Clearing the compound drawables removes the icon added by the other branch.
            isOneClickLogin = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    public void forceBindingPhone() {
        // The request parameter is read from preferences under openInstall_installParam and falls
        // back to an empty string.
        addDisposable(ServiceFactory.getApiService().forceBindingPhone(
                SPUtils.getSPString("openInstall_installParam", "")), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                if (o == null) return;
                try {
                    // The untyped response is serialised with Gson and then parsed as JSON, so
                    // data.isBindPhone can be read without a bean. Missing keys throw
                    // JSONException, which is only printed.
                    JSONObject json = new JSONObject(CommonUtils.getGson().toJson(o));
                    JSONObject data = json.getJSONObject("data");
                    boolean isBindPhone = data.getBoolean("isBindPhone");
                    Logger.d("LoginActivity：forceBindingPhone:"+isBindPhone);
                    // Only a true flag opens the bind-phone page, with finishActivity set to
                    // false.
                    if (isBindPhone) {
                        openAuthPage(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (TextUtils.isEmpty(msg)){
                    CommonUtils.showShortToast("请求数据失败，请检查网络和重启app");
                }else {
                    CommonUtils.showShortToast(msg);
                }
            }
        });
    }
    /**
     * 打开绑定手机号授权页
     */
    private void openAuthPage(boolean finishActivity) {
        // The helper's callback passes the token back into bindPhoneToken; later phone logins send
        // it as accessToken.
        new BindPhoneHelper(this, false, finishActivity, new BindPhoneHelper.Onlistener() {
            @Override
            public void bindPhoneSuccess(String phone, String accessToken) {
                // Overwrites any earlier token; the phone argument is not stored.
                bindPhoneToken=accessToken;
                Logger.d("LoginActivity："+"bindPhoneToken received");
            }
        }).openAuthPage(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null){
            // getStringExtra returns null when an extra is missing, so phone and captcha can
            // become null here despite their empty-string defaults.
            phone=intent.getStringExtra("phone");
            captcha=intent.getStringExtra("captcha");
            Logger.e("LoginActivity：获得手机："+ phone);
        }
    }

}

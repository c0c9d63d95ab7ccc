/*
 * Binds a phone number to the user with an SMS captcha, or, when launched with bindPhone false,
 * collects a phone and captcha and hands them to LoginActivity. afterCreate picks the mode: a
 * stored user whose data already has a phone only sees that number, otherwise bindIphone wires two
 * click streams. The captcha stream checks network and number, requests a code and runs a
 * 60-second countdown on the button. The submit stream adds a non-empty captcha check before
 * either calling the bind API or forwarding to login. bindPhone is read by afterCreate, the submit
 * handler and back-press handling.
 */
package cn.evvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.CaptchaBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.RxBus;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RebindPhoneActivity extends BaseTitleActivity {
    private static final String TAG = "RebindPhoneActivity：";
    @BindView(R.id.ed_phone)
    EditText mEdPhone;
    @BindView(R.id.ed_captcha)
    EditText mCaptcha;
    @BindView(R.id.ed_set_pwd)
    EditText mSetPwd;
    @BindView(R.id.ed_confirm_pwd)
    EditText mConfirmPwd;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_been_bind_phone)
    TextView mTvBeenPhone;
    @BindView(R.id.tv_getCaptcha)
    TextView mTvGetCaptcha;
    @BindView(R.id.ll_been_phone)
    LinearLayout mLLBeenPhone;
    @BindView(R.id.ll_bind_phone)
    LinearLayout mLLBindPhone;
    private Intent intent;
    /**
     * True unless the launching intent passes bindPhone false; false blocks back navigation and
     * routes submit to LoginActivity.
     */
    private boolean bindPhone;

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // No presenter; requests go straight through ServiceFactory.
        return null;
    }

    @Override
    protected void afterCreate() {
        // Must run first, since every later step reads the injected views.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // Defaults to true when the extra is absent; if there were no intent at all the field
            // would keep Java's default of false.
            bindPhone = getIntent().getBooleanExtra("bindPhone", true);
        }
        if (!bindPhone) {
            // Works with onBackPressed, which also ignores back in this mode, so the page is left
            // only by submitting.
            hideBackIcon();
        }
        if (GlobalInfo.INSTANCE.getUserBean() != null) {
            // A non-empty stored phone switches to the read-only layout and skips bindIphone, so
            // neither button gets a click handler.
            if (!TextUtils.isEmpty(GlobalInfo.INSTANCE.getUserBean().getData().getPhone())) {
                mLLBindPhone.setVisibility(View.GONE);
                mLLBeenPhone.setVisibility(View.VISIBLE);
                // The label is the phone_bound string followed directly by the number.
                mTvBeenPhone.setText(String.format("%s%s", CommonUtils.getResource().getString(R.string.phone_bound), GlobalInfo.INSTANCE.getUserBean().getData().getPhone()));
            } else {
                bindIphone();
            }
        } else {
            bindIphone();
        }
    }

    private void bindIphone() {

        //获取验证码 60s
        addDisposable(RxView.clicks(mTvGetCaptcha)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap(o -> {
                    // Each step forwards a Boolean; the toasts fire independently, so with no
                    // network and a bad number both toasts appear.
                    boolean netWorkConnected = CommonUtils.isNetWorkConnected();
                    if (!netWorkConnected) {
                        CommonUtils.showShortToast(R.string.network_error);
                    }
                    return Observable.just(netWorkConnected);
                })
                .flatMap(o -> {
                    boolean phoneNumber = CommonUtils.isPhoneNumber(mEdPhone.getText().toString().trim());
                    if (!phoneNumber) {
                        CommonUtils.showShortToast(R.string.input_valid_phone_number);
                    }
                    // o carries the network result, so a lost connection still blocks the request
                    // even when the number is valid.
                    return Observable.just(o && phoneNumber);
                })
                .flatMap(o -> {
                    if (o) {
                        // The button is disabled for the countdown so repeated taps cannot start
                        // another request, and the code is requested only when both checks passed.
                        mTvGetCaptcha.setEnabled(false);
                        mTvGetCaptcha.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_gray_radius_verification));
                        RxTextView.text(mTvGetCaptcha).accept("60 s");
                        captcha();
                    }
                    // Example: interval emits 0..59, mapped to 59..0, so the label goes 60 s, then
                    // 59 s a second later, down to 0. A failed check emits false instead, which
                    // the subscriber ignores because it only handles Long values.
                    return o ? Observable.interval(1, TimeUnit.SECONDS).take(60).map(aLong -> 60 - (aLong + 1)) : Observable.just(false);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Interval ticks come from a background scheduler, which is why observeOn
                    // switches to the main thread before views are touched; the tick 0 restores
                    // the red button and its default text.
                    if (o instanceof Long) {
                        if ((Long) o == 0L) {
                            mTvGetCaptcha.setEnabled(true);
                            mTvGetCaptcha.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_red_radius_verification));

                            RxTextView.text(mTvGetCaptcha).accept(getString(R.string.get_verification_code));
                        } else {
                            RxTextView.text(mTvGetCaptcha).accept(String.valueOf(o) + " s");
                        }
                    }
                }));

        //提交绑定
        addDisposable(RxView.clicks(mTvSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                //1，判断网络
                .flatMap(o -> {
                    boolean netWorkConnected = CommonUtils.isNetWorkConnected();
                    if (!netWorkConnected) {
                        CommonUtils.showShortToast(R.string.network_error);
                    }
                    return Observable.just(netWorkConnected);
                })
                //2，判断绑定手机号码合法化
                .flatMap(o -> {
                    boolean phoneNumber = CommonUtils.isPhoneNumber(mEdPhone.getText().toString().trim());
                    if (!phoneNumber) {
                        CommonUtils.showShortToast(R.string.input_valid_phone_number);
                    }
                    return Observable.just(o && phoneNumber);
                })
                //3，判断验证码不为空
                .flatMap(o -> {
                    boolean isEmpty = TextUtils.isEmpty(mCaptcha.getText().toString().trim());
                    // This toast only shows when network and number already passed, so a single
                    // problem yields a single message.
                    if (o && isEmpty) {
                        CommonUtils.showShortToast(R.string.input_captcha);
                    }
                    return Observable.just(o && !isEmpty);
                })
                //绑定手机号
                .subscribe(o -> {
                    if (o) {
                        // The keyboard is hidden only after every check passed.
                        CommonUtils.hideSoftKeyboard(this);
                        if (bindPhone) {
                            Map<String, Object> map = new HashMap<>();
                            // Token and id are read from the stored user bean without a null
                            // check, so this branch expects a stored user.
                            map.put("token", GlobalInfo.INSTANCE.getUserBean().getData().getToken());
                            map.put("tokenId", GlobalInfo.INSTANCE.getUserBean().getData().getId());
                            map.put("phone", mEdPhone.getText().toString().trim());
                            map.put("code", mCaptcha.getText().toString().trim());
                            addDisposable(ServiceFactory.getApiService().bindIphone(map),
                                    new BaseObserver<BaseBean>(true) {
                                        @Override
                                        public void onSuccess(BaseBean bindPhoneBean) {
                                            Logger.d(TAG + "onSuccess");
                                            // The cached phone is updated before the event is
                                            // posted, then an RxbusEvent with code 10 carrying the
                                            // new number goes out and the page closes.
                                            GlobalInfo.INSTANCE.updateLocalPhone(mEdPhone.getText().toString().trim());
                                            if (TextUtils.isEmpty(bindPhoneBean.getMsg())) {
                                                CommonUtils.showShortToast("绑定成功");
                                            } else {
                                                // A server message takes priority over the default
                                                // success text.
                                                CommonUtils.showShortToast(bindPhoneBean.getMsg());
                                            }
                                            RxBus.getInstance().post(new RxbusEvent<>(10, mEdPhone.getText().toString().trim()));
                                            finish();
                                        }

                                        @Override
                                        public void onError(int code, String errorMessage) {
                                            Logger.d(TAG + "onError");
                                            // On failure the page stays open with the server's
                                            // error text, so the user can retry.
                                            CommonUtils.showShortToast(errorMessage);
                                        }

                                    });
                        } else {
                            // No request in this mode; phone and captcha travel to LoginActivity
                            // under the keys phone and captcha.
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", mEdPhone.getText().toString().trim());
                            bundle.putString("captcha", mCaptcha.getText().toString().trim());
                            forward(LoginActivity.class,bundle);
                            finish();
                        }
                    }
                }));
    }

    //获取验证码
    private void captcha() {
        // Sends the trimmed phone. The countdown has already started, so a failure only shows a
        // toast and leaves the button disabled until the countdown ends.
        addDisposable(ServiceFactory.getApiService().getaliyunCaptcha(mEdPhone.getText().toString().trim()),
                new BaseObserver<CaptchaBean>() {
                    @Override
                    public void onSuccess(CaptchaBean captchaBean) {
                        if (TextUtils.isEmpty(captchaBean.getMsg())) {
                            CommonUtils.showShortToast(R.string.get_captcha_success);
                        } else {
                            CommonUtils.showShortToast(captchaBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        Logger.d(TAG + "获取验证码onError:" + errorMessage);
                        CommonUtils.showShortToast(R.string.get_captcha_fail);
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bind_iphone;
    }

    @Override
    protected int getPageTitle() {
        return R.string.phone_number_binding;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed when bindPhone is false.
        if (!bindPhone)
            return;
        super.onBackPressed();
    }
}

/*
 * Runs the home web view's sign-in, share, task, withdraw and phone-binding actions for a
 * HomeWebViewFragment. Both sign() and autoShowSign() lead to videoSign, which fetches two sign-in
 * entries into data1/data2, shows the video-sign dialog and keeps that dialog's views in fields.
 * updateSign later reads those fields to disable the tapped entry and either mark it finished or
 * run a 30-second countdown. It also stores signCoin, which signSuccess needs before it can show
 * the timed reward dialog, so updateSign must run after videoSign has filled the dialog fields.
 * Every Rx subscription goes through addDisposable so the base presenter can release it.
 */
package cn.evvonex.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.evvonex.R;
import cn.evvonex.activity.AlipayWithdrawActivity;
import cn.evvonex.activity.RebindPhoneActivity;
import cn.evvonex.activity.VideoSignActivity;
import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.bean.SignInDataBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.bean.VideoSignRewardsBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.fragment.HomeWebViewFragment;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.BindPhoneHelper;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.CustomDialog;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.SPUtils;
import cn.evvonex.widget.CommonInputBuilderDialog;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements BaseView itself with empty loading and error callbacks, while the view passed to
 * the constructor goes to the base presenter.
 */
public class HomeWebViewPresenter extends BasePresenter<BaseView> implements BaseView {
    private static final String TAG = "HomeWebViewPresenter";
    private HomeWebViewFragment activity;
    /**
     * Static, so the one-second debounce in isFastClick is shared by every instance of this
     * presenter.
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Assigned inside the video-sign dialog callback in videoSign; updateSign reads them, so they
     * refer to the most recently shown dialog.
     */
    private TextView mtvSignClick1, mtvSignClick2;
    private RelativeLayout rlSign1, rlSign2;
    /**
     * First and second entries of the last sign-in data response; updateSign matches a reward's
     * sign type against their types and compares progress with their limits.
     */
    private SignInDataBean.Data data1, data2;
    /**
     * Coin amount from the latest updateSign; signSuccess shows the reward animation only when it
     * is above zero.
     */
    private double signCoin;

    public HomeWebViewPresenter(BaseView view, HomeWebViewFragment activity) {
        super(view);
        this.activity = activity;
    }

    public void invokeContent(String content) {
        Logger.d(TAG + "invokeContent:" + content);
    }

    /**
     * share
     */
    public void share() {
        Logger.d(TAG + "share:");
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        Intent intent = new Intent(activity.getContext(), BaseWebViewActivity.class);
        // The v parameter is the current time in whole minutes, so the page URL changes at most
        // once a minute (125,000 ms gives 2); token and user id come from the global user bean.
        intent.putExtra("url", "https://static.app-host.example/apph5/tuiguang/index.html?v=" +
                Calendar.getInstance().getTimeInMillis() / 60000 + "&token=" + userBean.getData().getToken() + "&tokenId=" + userBean.getData().getId());
        activity.startActivity(intent);
    }


    /**
     * task
     */
    public void task() {
        Logger.d(TAG + "task:");
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();

        // Same minute-based value as in share, logged and then used as the page's v parameter.
        long currentTimeMin = Calendar.getInstance().getTimeInMillis() / 60000;
        Logger.e("当前分钟数：" + currentTimeMin);

        Intent intent = new Intent(activity.getContext(), BaseWebViewActivity.class);
        intent.putExtra("url", "https://static.app-host.example/apph5/fuli/index.html?v=" +
                currentTimeMin + "&token=" + userBean.getData().getToken() + "&tokenId=" + userBean.getData().getId());
        activity.startActivity(intent);
    }


    /**
     * sign
     */
    public void sign() {
        // A tap counts only when more than a second has passed since the previous one; because
        // isFastClick records every tap, taps at 0, 800 and 1500 ms open the sign flow only once.
        if (!isFastClick()) {
            videoSign();
        }
    }

    public void autoShowSign() {
        // Compares today's month-and-day key with the stored one so the prompt appears at most
        // once per day; the key is saved only when the dialog's button is tapped, so a prompt
        // closed any other way shows again on the next call.
        String savedDate = DateTimeUtil.todayMonthAndDay();
        if (!savedDate.equals(SPUtils.getSPString("signed_date", ""))) {
            CustomDialog.showJumpSignDialog(activity.getContext(), v -> {
                CustomDialog.cancelDialog();
                videoSign();
                SPUtils.putSPString("signed_date", DateTimeUtil.todayMonthAndDay());
            });
        }
    }

    /**
     * 签到完成后更新签到按钮，未达上限时倒计时30秒后重新可点
     */
    public void updateSign(VideoSignRewardsBean bean) {
        // A reward without data leaves the buttons untouched and signCoin unchanged.
        if(bean.getData()==null)//防止数据为空时崩溃
            return;
        // Stored before choosing an entry so signSuccess can show this amount once the success
        // event arrives.
        signCoin = bean.getData().getCoin();
        // The reward's sign type decides which of the two dialog rows is updated; a type matching
        // neither changes nothing.
        if (bean.getSignType() == data1.getType()) {
            rlSign1.setEnabled(false);
            mtvSignClick1.setEnabled(false);
            //判断签到是否完成
            if (bean.getData().getData().get(0).getCurrent() == data1.getLimit()) {
                mtvSignClick1.setTextColor(activity.getResources().getColor(R.color.gray_c2c2c2));
                mtvSignClick1.setText("已签到过");
            } else {
                mtvSignClick1.setBackground(activity.getResources().getDrawable(R.drawable.shape_green2));

                // interval emits 0 to 29 and the map turns these into 29 down to 0, so the first
                // tick after one second shows "29 s", and the final 0 restores the text, colour
                // and background and re-enables the row.
                Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                        .take(30).map(aLong -> 30 - (aLong + 1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (aLong == 0) {
                                    mtvSignClick1.setEnabled(true);
                                    mtvSignClick1.setText("签到领钱");
                                    mtvSignClick1.setTextColor(activity.getResources().getColor(R.color.white));
                                    mtvSignClick1.setBackground(activity.getResources().getDrawable(R.drawable.selector_circle_rect));
                                    rlSign1.setEnabled(true);
                                } else {
                                    RxTextView.text(mtvSignClick1).accept(aLong + " s");
                                }
                            }
                        });
                // Registered so that disposing the presenter also stops a countdown that is still
                // running.
                addDisposable(disposable);
            }
        } else if (bean.getSignType() == data2.getType()) {
            rlSign2.setEnabled(false);
            mtvSignClick2.setEnabled(false);
            //判断签到是否完成
            if (bean.getData().getData().get(1).getCurrent() == data2.getLimit()) {
                mtvSignClick2.setTextColor(activity.getResources().getColor(R.color.gray_c2c2c2));
                mtvSignClick2.setText("已签到过");
            } else {
                mtvSignClick2.setBackground(activity.getResources().getDrawable(R.drawable.shape_green2));

                // Same 30-second countdown as the first row, applied to the second row's views.
                Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                        .take(30).map(aLong -> 30 - (aLong + 1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (aLong == 0) {
                                    mtvSignClick2.setEnabled(true);
                                    mtvSignClick2.setText("签到领钱");
                                    mtvSignClick2.setTextColor(activity.getResources().getColor(R.color.white));
                                    mtvSignClick2.setBackground(activity.getResources().getDrawable(R.drawable.selector_circle_rect));
                                    rlSign2.setEnabled(true);
                                } else {
                                    RxTextView.text(mtvSignClick2).accept(aLong + " s");
                                }
                            }
                        });
                addDisposable(disposable);
            }
        }
    }


    public void signSuccess(RxbusEvent event) {
        // Only events of type 4 show the animation, and only when the latest updateSign stored a
        // positive coin amount.
        if (event.getType() == 4) {
            if (signCoin > 0) {
                signSuccessAnimation(CommonUtils.coinToString(signCoin));
            }
        }

    }


    private void videoSign() {
        // Requests sign-in data with the user's token and id; a null response returns early and
        // errors are ignored, so no dialog appears in those cases.
        addDisposable(ServiceFactory.getApiService().signInData(
                GlobalInfo.INSTANCE.getUserBean().getData().getToken(),
                GlobalInfo.INSTANCE.getUserBean().getData().getId())
                , new BaseObserver<SignInDataBean>() {
                    @Override
                    public void onSuccess(SignInDataBean o) {
                        if (o == null) {
                            return;
                        }
                        // get(1) requires the response to hold at least two entries; these entries
                        // also supply the types that updateSign compares later.
                        data1 = o.getData().get(0);
                        data2 = o.getData().get(1);
                        CustomDialog.showVideoSignDialog(activity.getActivity(), new CustomDialog.OnListener() {
                            @Override
                            public void getAlertDialog(AlertDialog dialog, View view) {
                                // The views are kept in fields rather than locals so updateSign
                                // can change them after the reward comes back.
                                if (view != null) {
                                    TextView mtvGold1 = view.findViewById(R.id.tv_gold1);
                                    mtvSignClick1 = view.findViewById(R.id.tv_click1);
                                    TextView mtvGold2 = view.findViewById(R.id.tv_gold2);
                                    mtvSignClick2 = view.findViewById(R.id.tv_click2);
                                    rlSign1 = view.findViewById(R.id.rl_sign1);
                                    rlSign2 = view.findViewById(R.id.rl_sign2);

                                    // Each row shows its entry's coin range from minimum to
                                    // maximum, both formatted by CommonUtils.coinToString.
                                    mtvGold1.setText(String.format("+ %s-%s金币",
                                            CommonUtils.coinToString(o.getData().get(0).getMinCoin()),
                                            CommonUtils.coinToString(o.getData().get(0).getMaxCoin())));
                                    mtvGold2.setText(String.format("+ %s-%s金币",
                                            CommonUtils.coinToString(o.getData().get(1).getMinCoin()),
                                            CommonUtils.coinToString(o.getData().get(1).getMaxCoin())));

                                    // An entry already at its limit is shown disabled and finished
                                    // as soon as the dialog opens.
                                    if (data1.getCurrent() == data1.getLimit()) {
                                        rlSign1.setEnabled(false);
                                        mtvSignClick1.setEnabled(false);
                                        mtvSignClick1.setTextColor(activity.getResources().getColor(R.color.gray_c2c2c2));
                                        mtvSignClick1.setText("已签到过");
                                    }
                                    if (data2.getCurrent() == data2.getLimit()) {
                                        rlSign2.setEnabled(false);
                                        mtvSignClick2.setEnabled(false);
                                        mtvSignClick2.setTextColor(activity.getResources().getColor(R.color.gray_c2c2c2));
                                        mtvSignClick2.setText("已签到过");
                                    }


                                    // Each row opens VideoSignActivity with its entry's type as a
                                    // string extra named sign_type; that type is what updateSign
                                    // later matches.
                                    rlSign1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Logger.e(TAG + "rl1");
                                            activity.forward(VideoSignActivity.class, "sign_type", data1.getType() + "");
                                        }
                                    });

                                    rlSign2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Logger.e(TAG + "rl2");
                                            activity.forward(VideoSignActivity.class, "sign_type", data2.getType() + "");
                                        }
                                    });

                                }

                            }
                        });

                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });

    }


    /**
     * Shows the reward dialog and closes it when a two-second animator ends; the animator's value
     * changes are unused, so it acts only as a timer.
     */
    public void signSuccessAnimation(String successValue) {
        final AlertDialog alertDialog = CustomDialog.showSignSuccessDialog(activity.getContext(), successValue);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(100);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                alertDialog.cancel();
            }
        });
        valueAnimator.start();
    }

    /**
     * withdraw
     */
    public void withdraw() {
        // A user with a phone number goes straight to withdrawal; otherwise a prompt offers
        // binding, and confirming it opens RebindPhoneActivity.
        if (!TextUtils.isEmpty(GlobalInfo.INSTANCE.getUserBean().getData().getPhone())) {
            activity.forward(AlipayWithdrawActivity.class);
        } else {
            new CommonInputBuilderDialog.Builder()
                    .showTitleBar(true)
                    .setShowLeftRightButton(true)
                    .setTitle("请先绑定手机号")
                    .setExtraMsgDetail("您还没有绑定手机号，为保证账号安全，请先完成手机绑定。")
                    .setCancelable(true)
                    .setLeftBtnName("以后再说")
                    .setRightBtnName("手机绑定")
                    .setListener(new CommonInputBuilderDialog.OnInputClickListener() {
                        @Override
                        public void onInputConfirm(String name, int writeOffMoney) {
                            Logger.d("onInputConfirm");

                            activity.forward(RebindPhoneActivity.class);
                        }

                        @Override
                        public void onInputCancel() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).create().show(activity.getChildFragmentManager(), "input-prompt");
        }
    }


    /**
     * 1s内连击无效
     */
    public static boolean isFastClick() {
        // Returns true when this tap comes less than 1000 ms after the previous one, and records
        // the time either way.
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < FAST_CLICK_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    /**
     * The BaseView callbacks below do nothing, so loading and error notifications sent to this
     * presenter have no visible effect.
     */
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
     * 根据服务端返回的 isBindPhone 打开手机号绑定页
     */
    public void forceBindingPhone() {
        // Asks the server whether phone binding is required and opens the binding page when
        // data.isBindPhone is true; errors are ignored.
        addDisposable(ServiceFactory.getApiService().forceBindingPhone(
                GlobalInfo.INSTANCE.getUserBean().getData().getToken(),
                GlobalInfo.INSTANCE.getUserBean().getData().getId())
                , new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        if (o == null) {
                            return;
                        }

                        Logger.d(TAG + "forceBindingPhone+" + CommonUtils.getGson().toJson(o));
                        try {
                            // The untyped observer delivers a plain Object, so it is serialized
                            // back to JSON to read fields; a missing data or isBindPhone key
                            // throws JSONException, which is only printed.
                            JSONObject jsonObject = new JSONObject(CommonUtils.getGson().toJson(o));
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.getBoolean("isBindPhone")) {
                                new BindPhoneHelper<>(activity, true, true).openAuthPage(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });

    }



}

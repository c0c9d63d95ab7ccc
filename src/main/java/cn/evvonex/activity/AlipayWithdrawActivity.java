/*
 * Runs the withdrawal screen: it shows the user's coin balance as money, lets the user pick a
 * preset amount from a two-column grid or type a custom one, and enables or disables the submit
 * button as balance and input change. Amounts from 1 to 100 go to the WeChat route, which first
 * checks the official-account binding and then submits type 10; larger amounts go to the Alipay
 * route, which needs name, account and phone and submits type 20. The shared field amount carries
 * the choice from the grid, text watcher and submit pipeline into withDraw and getPersonalInfo.
 * successfullyUpdatedCoins, set by getPersonalInfo, blocks grid selections while the balance could
 * not be refreshed.
 */
package cn.evvonex.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.base.BaseResponseBean;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.PersonalInforUpdateBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.CustomDialog;
import cn.evvonex.utils.RxBus;
import cn.evvonex.utils.SPUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 提现
 */
public class AlipayWithdrawActivity extends BaseTitleActivity {

    private static final String TAG = "AlipayWithdrawActivity：";
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    private BaseRVAdapter mAdapter;
    /**
     * Option labels in display order: 20, 50 and 100 money strings, then the custom-amount entry;
     * a 1-unit entry may be inserted before them at index 0 once the server allows it.
     */
    private List<String> amountsList = new ArrayList<>();
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Value of the first-withdrawal option: it gets the newcomer badge, is offered only when the
     * server reports supportOne, and is removed after a successful withdrawal of that amount.
     */
    private static final int MONEY_1 = 1;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.et_name)
    TextView mTvName;
    @BindView(R.id.et_alipayAccount)
    TextView mTvAlipayAccount;
    @BindView(R.id.et_emergencyCall)
    TextView mTvEmergencyCall;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_rewardDetail)
    TextView tvRewardDetail;
    @BindView(R.id.et_withdrawalAmount)
    TextView tvWithdrawalAmount;
    /**
     * Amount string currently chosen; empty means nothing is chosen, which the submit check turns
     * into a prompt instead of a request.
     */
    String amount = "";
    /**
     * 提现金额
     */
    private double withdrawCash;
    private UserBean mUserBean;
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;
    /**
     * 当前余额是否更新成功(防止发生变化)
     */
    private boolean successfullyUpdatedCoins = true;

    @Override
    protected void afterCreate() {
        // Binding has to run first, because every @BindView field used below is null until then.
        ButterKnife.bind(this);
        mUserBean = GlobalInfo.INSTANCE.getUserBean();
        // The balance comes from the cached global user, not from the server, so it can be stale
        // until a pull-to-refresh runs getPersonalInfo.
        mTvBalance.setText(String.format("%s%s", CommonUtils.coinToMoney(CommonUtils
                .coinToString(mUserBean.getData().getCoin())), getResources().getString(R.string.rmb)));
        amountsList.add(CommonUtils.getMoneyStringWithPre(20));
        amountsList.add(CommonUtils.getMoneyStringWithPre(50));
        amountsList.add(CommonUtils.getMoneyStringWithPre(100));
        amountsList.add("自定义提现金额");//自定义提现别的金额
        // Checks the custom amount again on every edit, using the global user's current coin
        // rather than the value captured in mUserBean.
        tvWithdrawalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("onTextChanged:" + s.toString());
                // An empty field returns early and leaves the button in whatever state the last
                // check set.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                //对输入框输入的值做非法判断
                if (Integer.parseInt(s.toString().trim()) % 100 == 0) {//输入100倍数
                    amount = s.toString();
                    // Worked cases: "250" fails the multiple-of-100 test; "100" passes it but is
                    // not above 100, so the button stays off; "300" enables the button only if the
                    // balance in money is at least 300.
                    if (Double.parseDouble(CommonUtils.getDigit(amount)) <= 100) {//自定义金额须大于100
                        mTvSubmit.setEnabled(false);
                        mTvSubmit.setText("可提现200、300金额，依此类推");
                    } else if (CommonUtils.coinToMoney(CommonUtils.coinToString(GlobalInfo.INSTANCE.getUserBean()
                                    .getData().getCoin())) >= Double.parseDouble(CommonUtils.getDigit(amount))) {//余额充足
                        mTvSubmit.setEnabled(true);
                        mTvSubmit.setText(R.string.withdraw_immediately);
                    } else {//余额不足
                        mTvSubmit.setEnabled(false);
                        mTvSubmit.setText(R.string.insufficient_balance);
                    }
                } else {//输入非100倍数
                    mTvSubmit.setEnabled(false);
                    mTvSubmit.setText("可提现200、300金额，依此类推");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d("afterTextChanged:" + s.toString());
            }
        });
        // Prefills the Alipay form with the values that withDraw saved after the last successful
        // Alipay withdrawal.
        mTvName.setText(SPUtils.getSPString("withdraw_alipay_name", ""));
        mTvAlipayAccount.setText(SPUtils.getSPString("withdraw_alipay_account", ""));
        mTvEmergencyCall.setText(SPUtils.getSPString("withdraw_alipay_emergencyCall", ""));
        mAdapter = new BaseRVAdapter<String, BaseViewHolder>(R.layout.item_alipay_withdraw, amountsList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Only the 1-unit option shows the newcomer badge.
                helper.setVisible(R.id.tv_newcomer_exclusive, item.equals(CommonUtils
                        .getMoneyStringWithPre(MONEY_1)));
                helper.setText(R.id.tv_amounts, item);
            }
        };
        // Tapping an option highlights it, switches the form between the WeChat and Alipay
        // layouts, and then re-evaluates the submit button.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            view.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_red_radius_15px));
            // Resets every other item to the white background so that only the tapped item stays
            // red.
            for (int i = 0; i < amountsList.size(); i++) {
                if (i != position) {
                    mAdapter.getViewByPosition(i, R.id.rl_amounts).setBackground(getResources()
                            .getDrawable(R.drawable.shape_rect_round_white_radius_15px));
                }
            }
            String item = (String) adapter.getItem(position);
            // Options whose number parses to 1..100 take the WeChat route; any other option takes
            // the Alipay form route.
            if (Integer.parseInt(CommonUtils.getDigit(item)) > 0 && Integer.parseInt(CommonUtils
                    .getDigit(item)) <= 100) {
                // WeChat route: amount is the option label itself, and the name, account, phone
                // and custom-amount fields are hidden because that request does not use them.
                amount = item;
                CommonUtils.hideSoftKeyboard(this);
                imgCover.setImageResource(R.mipmap.ic_wechat);
                tvRewardDetail.setText("请选择提现金额");
                tvNotice.setVisibility(View.GONE);
                tvRemark.setText("提现金额将以红包的形式发放到你的微信，请及时到微信公众号中领取");
                mTvName.setVisibility(View.GONE);
                mTvAlipayAccount.setVisibility(View.GONE);
                mTvEmergencyCall.setVisibility(View.GONE);
                tvWithdrawalAmount.setVisibility(View.GONE);
            } else {
                // Alipay route: amount is whatever is already typed in the custom field; later
                // edits update it through the text watcher.
                amount = tvWithdrawalAmount.getText().toString().trim();
                imgCover.setImageResource(R.mipmap.ic_alipay);
                tvRewardDetail.setText("请输入提现信息");
                tvNotice.setVisibility(View.VISIBLE);
                tvNotice.setText("请保证姓名与支付宝账号一致");
                tvRemark.setText("提现金额将进入你的支付宝，到账可能会延迟，可以在兑换记录查看");
                mTvName.setVisibility(View.VISIBLE);
                mTvAlipayAccount.setVisibility(View.VISIBLE);
                mTvEmergencyCall.setVisibility(View.VISIBLE);
                tvWithdrawalAmount.setVisibility(View.VISIBLE);
                tvWithdrawalAmount.setFocusable(true);//获取焦点
                tvWithdrawalAmount.requestFocus();//请求光标到此处
                CommonUtils.showSoftKeyboard(this);
                // A typed value such as 250 stops here with the button disabled, before the
                // balance check runs.
                if (Integer.parseInt(CommonUtils.getDigit(amount)) % 100 != 0) {
                    mTvSubmit.setEnabled(false);
                    mTvSubmit.setText("可提现200、300金额，依此类推");
                    return;
                }
            }
            // After a failed balance refresh every selection is refused until a pull-to-refresh
            // succeeds.
            if (!successfullyUpdatedCoins) {
                mTvSubmit.setEnabled(false);
                mTvSubmit.setText("余额发生变化，请下拉刷新一下噢");
                return;
            }
            // The button is enabled only when the balance in money covers the amount; for example,
            // a balance of 80 with 100 chosen shows the insufficient-balance text.
            if (CommonUtils.coinToMoney(CommonUtils.coinToString(GlobalInfo.INSTANCE.getUserBean()
                    .getData().getCoin())) >= Double.parseDouble(CommonUtils.getDigit(amount))) {//余额充足
                mTvSubmit.setEnabled(true);
                mTvSubmit.setText(R.string.withdraw_immediately);
            } else {//余额不足
                mTvSubmit.setEnabled(false);
                mTvSubmit.setText(R.string.insufficient_balance);
            }
        });
        mRvCommon.setLayoutManager(new GridLayoutManager(CommonUtils.getContext(), 2));
        mRvCommon.setAdapter(mAdapter);
        // Asks the server whether the first-withdrawal option applies; the Gson round-trip into
        // JSONObject reaches the nested data.supportOne flag, and when it is true the 1-unit
        // option is inserted at index 0, the index withDraw later removes.
        addDisposable(ServiceFactory.getApiService().firstWithdrawal(mUserBean.getData().getToken(),
                mUserBean.getData().getId()), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(CommonUtils.getGson().toJson(o));
                    if (jsonObject.getJSONObject("data").getBoolean("supportOne")) {//supportOne为true时加入1元提现选项
                        mAdapter.addData(0, CommonUtils.getMoneyStringWithPre(MONEY_1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        // throttleFirst keeps the first tap in each one-second window and drops the rest, so fast
        // repeated taps cannot send duplicate requests.
        addDisposable(RxView.clicks(mTvSubmit).throttleFirst(1000, TimeUnit.MILLISECONDS).flatMap(
                (Function<Object, ObservableSource<Boolean>>) o -> {
                    if (TextUtils.isEmpty(amount)) {
                        CommonUtils.showShortToast(R.string.please_select_cash_withdrawal);
                        return Observable.just(false);
                    }
                    // Amounts above 100 use the Alipay form, so all three fields must be
                    // non-empty; WeChat amounts skip this check.
                    if (Integer.parseInt(CommonUtils.getDigit(amount)) > 100 && (TextUtils.isEmpty(mTvName
                            .getText().toString().trim()) || TextUtils.isEmpty(mTvAlipayAccount.getText()
                            .toString().trim()) || TextUtils.isEmpty(mTvEmergencyCall.getText().toString()
                            .trim()))) {//自定义提现需要填写信息
                        CommonUtils.showShortToast(R.string.please_fill_information);
                        return Observable.just(false);
                    }
                    return Observable.just(true);
                }).flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> Observable.just
                (aBoolean)).subscribe(aBoolean -> {
            if (aBoolean) {
                // Amounts of 100 or less go through the official-account binding check before
                // submitting; larger ones submit type 20 directly.
                if (Integer.parseInt(CommonUtils.getDigit(amount)) <= 100) {//微信提现，限制100以下
                    checkWeChatBind();
                } else {//支付宝提现
                    withDraw(20, true);
                }
            }
        }));
        mSmartRefres.setEnableRefresh(true);
        // A pull-to-refresh is the only way shown here to restore successfullyUpdatedCoins after
        // it has been cleared.
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPersonalInfo();
            }
        });
    }

    /**
     * Submits the withdrawal for the current amount; type 10 is the WeChat route and type 20 the
     * Alipay route, and only the Alipay route adds the three form fields.
     */
    private void withDraw(int type, boolean isAlipay) {
        // The money amount is converted to coin units before sending; the request field coin
        // carries this value.
        withdrawCash = CommonUtils.moneyToCoin(CommonUtils.getDigit(amount));
        Map<String, Object> map = new HashMap<>();
        if (isAlipay) {
            map.put("alipayAccount", mTvAlipayAccount.getText().toString().trim());
            map.put("actualName", mTvName.getText().toString().trim());
            map.put("phone", mTvEmergencyCall.getText().toString().trim());
        }
        map.put("userId", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        map.put("coin", withdrawCash);
        map.put("token", GlobalInfo.INSTANCE.getUserBean().getData().getToken());
        map.put("tokenId", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        map.put("type", type);//10微信 20支付宝
        addDisposable(ServiceFactory.getApiService().alipayWithdraw(map), new BaseObserver<BaseResponseBean>
                (true) {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                //提现到账后，移除"新人专属";
                if (MONEY_1 == Integer.parseInt(CommonUtils.getDigit(amount))) {
                    // A successful 1-unit withdrawal clears the choice and removes index 0, the
                    // option the firstWithdrawal response inserted.
                    amount = "";
                    mAdapter.remove(0);//移除提现1元
                }
                // Reloads the balance after the withdrawal and re-evaluates the button against it.
                getPersonalInfo();
                CommonUtils.showShortToast(TextUtils.isEmpty(bean.getMsg()) ? "提交申请成功" : bean.getMsg());
                if (isAlipay) {
                    // The form values are saved only after a successful Alipay submission, so
                    // afterCreate does not prefill rejected input.
                    SPUtils.putSPString("withdraw_alipay_name", mTvName.getText().toString().trim());
                    SPUtils.putSPString("withdraw_alipay_account", mTvAlipayAccount.getText().toString()
                            .trim());
                    SPUtils.putSPString("withdraw_alipay_emergencyCall", mTvEmergencyCall.getText()
                            .toString().trim());
                }
                Logger.d(TAG + "alipayWithdraw:onSuccess:");
            }

            @Override
            public void onError(int code, String msg) {
                Logger.d(TAG + "alipayWithdraw:onError:" + msg);
                // Falls back to the generic failure text when the server sends no message.
                if (TextUtils.isEmpty(msg)) {
                    CommonUtils.showShortToast(R.string.fail);
                } else {
                    CommonUtils.showShortToast(msg);
                }
            }
        });
    }

    /**
     * Fetches the user's current coin, stores it globally, re-evaluates the button against amount,
     * shows the new balance and ends any running refresh animation.
     */
    private void getPersonalInfo() {
        addDisposable(ServiceFactory.getApiService().getPersonalInfo(mUserBean.getData().getToken(),
                mUserBean.getData().getId(), mUserBean.getData().getId()), new BaseObserver<PersonalInforUpdateBean>(true) {
            @Override
            public void onSuccess(PersonalInforUpdateBean personalInfoBean) {
                Logger.e(TAG + "getPersonalInfo：onSuccess+getCoin+" + personalInfoBean.getData().getCoin());
                // Updates the global cache, which the text watcher, item clicks and the next
                // screen open all read.
                GlobalInfo.INSTANCE.updateLocalCoin(personalInfoBean.getData().getCoin());
                double compareCoin = CommonUtils.coinToMoney((CommonUtils
                        .coinToString(personalInfoBean.getData().getCoin())));
                // Same rule as in the click handler: a balance below the chosen amount disables
                // submit.
                if (compareCoin < Double.parseDouble(CommonUtils.getDigit(amount))) {//余额不足
                    mTvSubmit.setEnabled(false);
                    mTvSubmit.setText(R.string.insufficient_balance);
                } else {//余额充足
                    mTvSubmit.setEnabled(true);
                    mTvSubmit.setText(R.string.withdraw_immediately);
                }
                mTvBalance.setText(String.format("%s%s", compareCoin, getResources().getString(R
                        .string.rmb)));
                // A successful refresh lifts the block that a failed one set.
                successfullyUpdatedCoins = true;
                RxBus.getInstance().postSticky(new RxbusEvent<String>(2));
                // Ends the pull-to-refresh animation after a 200 ms delay, on success and on
                // error.
                mSmartRefres.finishRefresh(200);
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e(TAG + "getPersonalInfo：onError");
                // Marks the balance as unknown and shows 0, so item clicks refuse to enable submit
                // until a later refresh succeeds.
                successfullyUpdatedCoins = false;
                mTvBalance.setText(String.format("%s%s", 0, getResources().getString(R
                        .string.rmb)));//未获取到个人信息，余额为零（防止连击提现）
                CommonUtils.showShortToast("余额发生变化，请重新刷新一下噢");
                mSmartRefres.finishRefresh(200);
            }
        });
    }

    /**
     * 检测是否绑定微信公众号
     */
    private void checkWeChatBind() {
        // Submits the WeChat withdrawal (type 10) only after the server confirms the
        // official-account binding; other error codes are only logged.
        addDisposable(ServiceFactory.getApiService().checkBindWeChatPublic(GlobalInfo.INSTANCE
                .getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData()
                .getId()), new BaseObserver<BaseBean>(true) {
            @Override

            public void onSuccess(BaseBean bean) {
                Logger.d(TAG + "checkBindWeChatPublic success");
                withDraw(10, false);
            }

            @Override
            public void onError(int code, final String msg) {
                Logger.d(TAG + "checkBindWeChatPublic onError");
                //未关注公众号
                if (code == 1001) {
                    // Code 1001 opens a dialog whose button copies the server message to the
                    // clipboard and opens WeChat, so the user can paste it there.
                    CustomDialog.withdrawWeChatPublicDialog(AlipayWithdrawActivity.this, msg, new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClipData clipData = ClipData.newPlainText("", msg);
                                    ClipboardManager clipboardManager = (ClipboardManager)
                                            getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setPrimaryClip(clipData);
                                    CommonUtils.openWechat();
                                }
                            });
                }
            }
        });
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // No presenter is used; this screen calls the API service directly.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_alipay_withdraw;
    }

    @Override
    protected int getPageTitle() {
        return R.string.withdraw;
    }
}

/*
 * Shows the signed-in user's account tab: the coin balance and its money value, avatar, name and
 * id, a seven-column daily check-in grid, and entries that open withdrawal, records, help,
 * feedback and web pages. initData binds the views, reads the cached user from GlobalInfo, builds
 * the check-in adapter, then requests the sign record and fresh personal info. initView fills in
 * the name and id and wires the clicks. The throttled check-in button checks the network and that
 * today lies inside the grid's range, then calls sign, whose success updates signRecord, redraws
 * the grid and refetches the balance. Sticky RxBus events of type 2 and 3 refresh the balance and
 * the name.
 */
package cn.evvonex.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evvonex.R;
import cn.evvonex.activity.AlipayWithdrawActivity;
import cn.evvonex.activity.CommonProblemActivity;
import cn.evvonex.activity.ExchangeHistoryActivity;
import cn.evvonex.activity.FeedbackActivity;
import cn.evvonex.activity.RebindPhoneActivity;
import cn.evvonex.activity.SettingActivity;
import cn.evvonex.activity.TaskRecordActivity;
import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.bean.PersonalInforUpdateBean;
import cn.evvonex.bean.SignRecordBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.CustomDialog;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.ImgLoader;
import cn.evvonex.utils.RxBus;
import cn.evvonex.utils.SPUtils;
import cn.evvonex.widget.CommonInputBuilderDialog;
import cn.evvonex.widget.SettingItemArrow;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 我的资料信息
 */
public class MineFragment extends BaseFragment<BasePresenter> {

    private static final String TAG = "MineFragment";
    /**
     * Coins granted per check-in. It is sent to the server as rewardCoin, shown on every cell that
     * can still be signed, and passed to the success dialog.
     */
    private static final int SIGNCOIN = 1388;
    /**
     * Bonus passed to the success dialog only when, after a check-in, the number of signed dates
     * equals the number of cells in the grid; otherwise 0 is passed.
     */
    private static final int EXTRASIGNCOIN = 1888;

    /**
     * Adapter of the check-in grid. Its data is the date list from DateTimeUtil.signRange, and the
     * check-in handler reads its first and last entries as the cycle's start and end.
     */
    private BaseRVAdapter mAdapter;

    /**
     * Dates already signed, in the same string form as the adapter items so indexOf can match
     * them. getSignRecord replaces it with the server list and sign appends to it after a
     * successful check-in.
     */
    private List<String> signRecord = new ArrayList<>();

    @BindView(R.id.dt_task_record)
    TextView mDTaskRecord;//任务记录
    //我的提现
    @BindView(R.id.dt_my_withdraw)
    TextView mDtWithdraw;
    //关于人民币
    @BindView(R.id.tv_about_rmb)
    TextView mTvAboutRmb;
    //总金币
    @BindView(R.id.tv_totalGold)
    TextView mTvTotalGold;
    //btn 提现
    @BindView(R.id.tv_withdrawal)
    TextView mTvWithdrawal;
    @BindView(R.id.img_headPortrait)
    ImageView mHeadImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    @BindView(R.id.tv_clickToCheckIn)
    TextView mTvClickToCheckIn;
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;
    @BindView(R.id.si_common_problem)
    SettingItemArrow mSettingItemArrow;
    @BindView(R.id.si_common_qq)
    SettingItemArrow mQQ;
    @BindView(R.id.si_common_wx)
    SettingItemArrow mWX;
    @BindView(R.id.si_common_userAgreement)
    SettingItemArrow mUserAgreement;
    @BindView(R.id.si_feedback)
    SettingItemArrow mFeedback;
    @BindView(R.id.dt_vipCentre)
    TextView mTvVipCentre;
    @BindView(R.id.rl_userinfo)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.view_statistics)
    View mViewStatistics;
    @BindView(R.id.si_statistics)
    SettingItemArrow mSiStatistics;


    /**
     * Set in initData from GlobalInfo. initView, getPersonalInfo and the web-page clicks read it,
     * so it must be set before any of them runs.
     */
    private UserBean mUserBean;
    /**
     * Returned by ButterKnife.bind in initData and released in onDestroy.
     */
    private Unbinder mUnbinder;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected int getHeadLayoutRes() {
        return R.layout.view_sign;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request below goes straight through ServiceFactory.
        return null;
    }

    @Override
    protected void initData() {
        // Binds every @BindView field to the inflated layout. Each view access below depends on
        // this running first.
        mUnbinder = ButterKnife.bind(this, getLayout());
        setMiddleTitle(R.string.fragment_mine);

        mUserBean = GlobalInfo.INSTANCE.getUserBean();
        // The money label is coinToMoney of the coin value as a string, followed by the rmb
        // suffix. getPersonalInfo and registerEvent build the same text, so the three places stay
        // consistent.
        mTvAboutRmb.setText(String.format("%s%s",
                CommonUtils.coinToMoney(String.valueOf(mUserBean.getData().getCoin())),
                getResources().getString(R.string.rmb)));
        mTvTotalGold.setText(String.format("%s",
                CommonUtils.coinToString(mUserBean.getData().getCoin())));
        mSmartRefres.setEnableRefresh(true);
        // A pull only refetches personal info, not the sign record. Both callbacks of
        // getPersonalInfo end the refresh animation, so the spinner stops on success and on
        // failure.
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPersonalInfo();
            }
        });
        // The avatar is hidden when the user has no profile path, and loaded as a circle
        // otherwise.
        if (!TextUtils.isEmpty(mUserBean.getData().getProfilePath())) {
            mHeadImg.setVisibility(View.VISIBLE);
            ImgLoader.displayCircle(getContext(), mUserBean.getData().getProfilePath(), mHeadImg);
        } else {
            mHeadImg.setVisibility(View.GONE);
        }
        // Contact ids come from SharedPreferences with fallback defaults. onClick reads the same
        // keys with the same defaults, so the shown value and the copied value match.
        mQQ.setRemarkText(SPUtils.getSPString("official_qq", "123456789"));
        mWX.setRemarkText(SPUtils.getSPString("official_wx", "example_wx"));

        // initSign must run before getSignRecord, because the record's success handler calls
        // mAdapter.setNewData.
        initSign();
        getSignRecord();
        getPersonalInfo();
    }

    @Override
    protected void initView() {
        setLeftBgImg(R.mipmap.ic_setting);
        // When the name is empty, the numeric id is shown in its place, so the label is never
        // blank.
        mTvName.setText(TextUtils.isEmpty(mUserBean.getData().getName()) ?
                String.format("%s", mUserBean.getData().getId()) :
                mUserBean.getData().getName());
        mTvId.setText(String.format("%s", mUserBean.getData().getId()));

        // The statistics entry and its divider are shown only when getManagerQudaoId is positive.
        // Zero or negative hides both.
        if (mUserBean.getData().getManagerQudaoId() <= 0){
            mViewStatistics.setVisibility(View.GONE);
            mSiStatistics.setVisibility(View.GONE);
        }else {
            mViewStatistics.setVisibility(View.VISIBLE);
            mSiStatistics.setVisibility(View.VISIBLE);
        }


        // Each of these views is handled by the switch in onClick.
        mTvWithdrawal.setOnClickListener(this);
        mDtWithdraw.setOnClickListener(this);
        mSettingItemArrow.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWX.setOnClickListener(this);
        mUserAgreement.setOnClickListener(this);
        mSiStatistics.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mDTaskRecord.setOnClickListener(this);
        mTvVipCentre.setOnClickListener(this);

        // throttleFirst lets through only the first tap in each 1000 ms window, so a quick double
        // tap sends one request. The first flatMap shows a toast when offline and passes the
        // connectivity flag on. The second re-emits it unchanged.
        addDisposable(RxView.clicks(mTvClickToCheckIn)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .flatMap(a -> {
                    boolean isConn = CommonUtils.isNetWorkConnected();
                    if (!isConn) {
                        CommonUtils.showShortToast(R.string.network_error);
                    }
                    return Observable.just(isConn);
                })
                .flatMap(a -> Observable.just(a))
                .subscribe(a -> {
                    if (a) {
                        // Reads the first and last cells of the grid. getSignRecord shows the
                        // button only on branches that have also called setNewData, so the list is
                        // expected to be filled here.
                        String firstDate = mAdapter.getData().get(0).toString();
                        String lastDate = mAdapter.getData().get(mAdapter.getData().size() - 1).toString();
                        // Today must fall between the first and last grid dates inclusive.
                        // Example: a grid spanning the 1st to the 7th with today on the 5th calls
                        // sign with today and both bounds. A phone clock set to the 9th shows the
                        // date warning toast instead.
                        if (DateTimeUtil.parseDate(firstDate).getTime() <= DateTimeUtil.parseDate(DateTimeUtil.todayMonthAndDay()).getTime()
                                && DateTimeUtil.parseDate(DateTimeUtil.todayMonthAndDay()).getTime() <= DateTimeUtil.parseDate(lastDate).getTime()) {
                            sign(DateTimeUtil.todayMonthAndDay(), mAdapter.getData().get(0).toString(), mAdapter.getData().get(mAdapter.getData().size() - 1).toString());
                        } else {
                            CommonUtils.showShortToast("请检查手机日期是否正确！");
                        }
                    }
                }));


    }

    private void initSign() {

        mAdapter = new BaseRVAdapter<String, BaseViewHolder>(R.layout.item_sign, null, true) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Shows only the text after the first "-" of the item. With no "-", indexOf gives
                // -1 and the whole string is shown.
                String showDate = item.substring(item.indexOf("-") + 1);
                Logger.e("showDate:" + showDate);

                // Both positions come from indexOf on the adapter data. If today is not in the
                // grid, todayIndex is -1, every cell's index exceeds it, and all cells take the
                // first branch showing the reward amount.
                int curTodayIndex = mAdapter.getData().indexOf(item);
                int todayIndex = mAdapter.getData().indexOf(DateTimeUtil.todayMonthAndDay());
                // Cells after today always show the signable icon and the SIGNCOIN amount,
                // whatever signRecord holds.
                if (curTodayIndex > todayIndex) {//今天之后
                    helper.setTextColor(R.id.tv_date, CommonUtils.getResource().getColor(R.color.signable_date));
                    helper.setText(R.id.tv_date, showDate);
                    helper.setImageResource(R.id.img_sign, R.mipmap.ic_signable);
                    helper.setTextColor(R.id.tv_sign, CommonUtils.getResource().getColor(R.color.signable_coin));
                    helper.setText(R.id.tv_sign, String.format("%s", SIGNCOIN));
                } else {

                    // Today's cell shows "今天" in place of the date. Signed or not is decided only
                    // by whether signRecord contains the item.
                    if (mAdapter.getData().indexOf(item) ==  mAdapter.getData().indexOf(DateTimeUtil.todayMonthAndDay())) {//今天
                        if (signRecord.indexOf(item) != -1) {//已签到
                            helper.setTextColor(R.id.tv_date, CommonUtils.getResource().getColor(R.color.signable_date));
                            helper.setText(R.id.tv_date, "今天");
                            helper.setImageResource(R.id.img_sign, R.mipmap.ic_signed);
                            helper.setText(R.id.tv_sign, "已签");
                            helper.setTextColor(R.id.tv_sign, CommonUtils.getResource().getColor(R.color.signable_coin));
                        } else {//未签到
                            helper.setTextColor(R.id.tv_date, CommonUtils.getResource().getColor(R.color.signable_date));
                            helper.setText(R.id.tv_date, "今天");
                            helper.setImageResource(R.id.img_sign, R.mipmap.ic_signable);
                            helper.setTextColor(R.id.tv_sign, CommonUtils.getResource().getColor(R.color.signable_coin));
                            helper.setText(R.id.tv_sign, String.format("%s", SIGNCOIN));
                        }
                    } else {//今天之前
                        // Earlier cells show the trimmed date. Dates missing from signRecord get
                        // the unsigned colours, icon and "未签".
                        if (signRecord.indexOf(item) != -1) {//已签到
                            helper.setTextColor(R.id.tv_date, CommonUtils.getResource().getColor(R.color.signable_date));
                            helper.setText(R.id.tv_date, showDate);
                            helper.setImageResource(R.id.img_sign, R.mipmap.ic_signed);
                            helper.setText(R.id.tv_sign, "已签");
                            helper.setTextColor(R.id.tv_sign, CommonUtils.getResource().getColor(R.color.signable_coin));
                        } else {//未签到
                            helper.setTextColor(R.id.tv_date, CommonUtils.getResource().getColor(R.color.unsigned_date));
                            helper.setText(R.id.tv_date, showDate);
                            helper.setImageResource(R.id.img_sign, R.mipmap.ic_unsigned);
                            helper.setTextColor(R.id.tv_sign, CommonUtils.getResource().getColor(R.color.unsigned_coin));
                            helper.setText(R.id.tv_sign, "未签");
                        }
                    }
                }
            }
        };
        // Seven cells per row, one per grid date.
        mRvCommon.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        mRvCommon.setAdapter(mAdapter);


    }

    private void getSignRecord() {

        // Requests the sign record with the token, passing the user id both as the token id and as
        // the user id.
        addDisposable(ServiceFactory.getApiService()
                .signRecord(GlobalInfo.INSTANCE.getUserBean().getData().getToken(),
                        GlobalInfo.INSTANCE.getUserBean().getData().getId(),
                        GlobalInfo.INSTANCE.getUserBean().getData().getId()), new BaseObserver<SignRecordBean>(true) {
            @Override
            public void onSuccess(SignRecordBean bean) {
                Logger.d("MineFragmentsignRecord:onSuccess");

                // Three outcomes. A non-empty firstDate builds the grid from it and shows the
                // button while signRecord is left unchanged. Otherwise a non-empty record list
                // replaces signRecord and builds the grid from its first entry. Otherwise, or with
                // a null bean, the button is hidden.
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getData().getFirstDate())) {
                        mAdapter.setNewData(DateTimeUtil.signRange(bean.getData().getFirstDate()));
                        mTvClickToCheckIn.setVisibility(View.VISIBLE);
                    } else {
                        if (bean.getData().getSignRecord().size() > 0) {
                            signRecord = bean.getData().getSignRecord();
                            // The first signed date serves as the start of the range passed to
                            // signRange.
                            mAdapter.setNewData(DateTimeUtil.signRange(bean.getData().getSignRecord().get(0)));
                            // If today is already recorded, the button is relabelled and disabled,
                            // so the throttled handler above receives no further taps.
                            if (signRecord.indexOf(DateTimeUtil.todayMonthAndDay()) != -1) {
                                mTvClickToCheckIn.setText("今日已签到，明天再来吧~");
                                mTvClickToCheckIn.setEnabled(false);
                            }
                            mTvClickToCheckIn.setVisibility(View.VISIBLE);
                        } else {
                            mTvClickToCheckIn.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mTvClickToCheckIn.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(int code, String msg) {
                Logger.d("MineFragmentsignRecord:onError:" + msg);
                // On failure the button is hidden, so the check-in handler never runs with an
                // unfilled grid.
                mTvClickToCheckIn.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Refreshes the balance from the server. Pull-to-refresh, initData and a successful sign call
     * it. The token comes from mUserBean while the token id comes from GlobalInfo; both are the
     * user read at startup unless GlobalInfo's user is replaced.
     */
    private void getPersonalInfo() {


        addDisposable(ServiceFactory.getApiService()
                .getPersonalInfo(mUserBean.getData().getToken(),
                        GlobalInfo.INSTANCE.getUserBean().getData().getId(),
                        mUserBean.getData().getId()), new BaseObserver<PersonalInforUpdateBean>() {
            @Override
            public void onSuccess(PersonalInforUpdateBean baseBean) {

                Logger.e("MineFragmentgetPersonalInfo：onSuccess" + "+getCoin+" + baseBean.getData().getCoin());
                // Both labels are rebuilt from the fresh coin value with the same formatting as in
                // initData.
                mTvTotalGold.setText(String.format("%s",
                        CommonUtils.coinToString(baseBean.getData().getCoin())));
                mTvAboutRmb.setText(String.format("%s%s",
                        CommonUtils.coinToMoney(String.valueOf(baseBean.getData().getCoin())),
                        getResources().getString(R.string.rmb)));
                // Writes the fresh coin back into GlobalInfo, so a later type-2 RxBus event or any
                // other reader of the global user sees the new balance.
                GlobalInfo.INSTANCE.updateLocalCoin(baseBean.getData().getCoin());
                // Ends the refresh animation after a 200 ms delay; the error path does the same.
                mSmartRefres.finishRefresh(200);
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e("MineFragmentgetPersonalInfo：onError");
                mSmartRefres.finishRefresh(200);
            }
        });
    }


    /**
     * 点击事件的监听
     */

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the switch picks the action by view id.
        // Unknown ids fall to default and do nothing.
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {

            case R.id.tv_withdrawal:
                // Withdrawal needs a bound phone number. Without one, a dialog offers binding, and
                // its confirm button opens RebindPhoneActivity while cancel and dismiss do
                // nothing.
                if (!TextUtils.isEmpty(GlobalInfo.INSTANCE.getUserBean().getData().getPhone())) {
                    forward(AlipayWithdrawActivity.class);
                } else {
                    //未绑定手机号，弹出提示框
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
                                public void onInputConfirm(String content, int inputInt) {
                                    Logger.d("onInputConfirm");
                                    forward(RebindPhoneActivity.class);
                                }

                                @Override
                                public void onDismiss() {

                                }

                                @Override
                                public void onInputCancel() {
                                }
                            })
                            .create().show(getChildFragmentManager(), "input-prompt");
                }
                break;
            case R.id.dt_my_withdraw:
                forward(ExchangeHistoryActivity.class);
                break;
            case R.id.dt_task_record:
                forward(TaskRecordActivity.class);
                break;
            case R.id.dt_vipCentre:
                intent = new Intent(getActivity(), BaseWebViewActivity.class);
                // v is the current time in whole minutes (milliseconds divided by 60000), so the
                // URL changes once a minute. For example, 120000 ms gives v=2. The token and user
                // id are appended for the page.
                intent.putExtra("url", "https://static.app.example/apph5/vip/my.html"
                        + "?v=" + Calendar.getInstance().getTimeInMillis() / 60000
                        + "&token=" + mUserBean.getData().getToken()
                        + "&tokenId=" + mUserBean.getData().getId());
                startActivity(intent);
                break;
            case R.id.si_statistics:
                // The statistics page is built the same way as the VIP page: a per-minute v value
                // plus token and id. This entry is only visible for users with a positive
                // getManagerQudaoId.
                intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("url", "https://static.app.example/apph5/proxy/index.html"
                        + "?v=" + Calendar.getInstance().getTimeInMillis() / 60000
                        + "&token=" + mUserBean.getData().getToken()
                        + "&tokenId=" + mUserBean.getData().getId());
                startActivity(intent);
                break;

            case R.id.si_common_problem:
                forward(CommonProblemActivity.class);
                break;

            case R.id.si_common_qq:
                // Copies the contact id to the clipboard with an empty label, then opens QQ with
                // the same id.
                String data = SPUtils.getSPString("official_qq", "123456789");
                ClipData clipData = ClipData.newPlainText("", data);
                ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clipData);
                CommonUtils.showShortToast("已复制官方QQ号，打开QQ");
                CommonUtils.openQQ(data);
                break;
            case R.id.si_common_wx:
                // openWechat takes no id, so the WeChat id reaches the user only through the
                // clipboard copy made here.
                clipData = ClipData.newPlainText("", SPUtils.getSPString("official_wx", "example_wx"));
                ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clipData);
                CommonUtils.showShortToast("已复制官方微信号，打开微信");
                CommonUtils.openWechat();
                break;
            case R.id.si_common_userAgreement:
                intent = new Intent(getActivity(), BaseWebViewActivity.class);
                // Unlike the pages above, this one gets no token, id or v value.
                intent.putExtra("url", "http://static.app.example/apph5/privacy/privacy.html");
                startActivity(intent);
                break;
            case R.id.si_feedback:
                forward(FeedbackActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a check-in for signDate. uid and tokenId both carry the user id, and startDate and
     * endDate are the grid bounds passed by the check-in handler. On success the local state is
     * updated without refetching the record.
     */
    private void sign(String signDate, String startDate, String endDate) {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        params.put("token", GlobalInfo.INSTANCE.getUserBean().getData().getToken());
        params.put("tokenId", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        params.put("signDate", signDate);
        params.put("rewardCoin", SIGNCOIN);
        params.put("startDate", startDate);
        params.put("endDate", endDate);

        addDisposable(ServiceFactory.getApiService().sign(params), new BaseObserver<BaseBean>(true) {
            @Override
            public void onSuccess(BaseBean bean) {
                Logger.d("MineFragmentsign:onSuccess");

                // Saves the date under "signed_date" in SharedPreferences. The append to
                // signRecord lets convert draw today as signed once the adapter is notified.
                SPUtils.putSPString("signed_date", signDate);
                signRecord.add(signDate);
                mAdapter.notifyDataSetChanged();
                // Relabels and disables the button, matching the state getSignRecord sets when
                // today is already recorded.
                mTvClickToCheckIn.setText("今日已签到，明天再来吧~");
                mTvClickToCheckIn.setEnabled(false);

                // 整个签到周期全部签满时发放额外奖励
                boolean flag = signRecord.size() == mAdapter.getData().size();
                // Example: a 7-cell grid with 6 dates recorded before this check-in reaches 7
                // after the append, so the dialog gets 1388 plus 1888. With fewer dates, the bonus
                // argument is 0.
                CustomDialog.showSignSuccessDialog(getContext(), SIGNCOIN, flag ? EXTRASIGNCOIN : 0, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CustomDialog.cancelDialog();
                    }
                });
                // Refetches the balance so both labels and GlobalInfo include the reward the
                // server granted.
                getPersonalInfo();
            }

            @Override
            public void onError(int code, String msg) {
                Logger.d("MineFragmentsign:onError:" + msg);
                // Shows the server's message when it has one, and the generic failure string
                // otherwise.
                if (TextUtils.isEmpty(msg)) {
                    CommonUtils.showShortToast(R.string.fail);
                } else {
                    CommonUtils.showShortToast(msg);
                }
            }
        });
    }

    @Override
    protected void topLeftClickAction() {
        // The top-left settings icon set in initView opens the settings screen.
        forward(SettingActivity.class);
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        //监听RxBus账户金额及名称变动的事件
        addRxBusEventSticky(RxbusEvent.class, rxbusEvent -> {
            // Sticky events are delivered even when posted before this registration. Each handled
            // type removes the sticky RxbusEvent so it is not delivered again. Type 2 re-reads the
            // coin from GlobalInfo rather than from the event, and type 3 re-reads the name. Other
            // types are ignored and stay sticky.
            if (rxbusEvent.getType() == 2) {
                RxBus.getInstance().removeStickyEvent(RxbusEvent.class);
                double coin = GlobalInfo.INSTANCE.getUserBean().getData().getCoin();
                mTvAboutRmb.setText(String.format("%s%s",
                        CommonUtils.coinToMoney(String.valueOf(coin)),
                        getResources().getString(R.string.rmb)));
                mTvTotalGold.setText(String.format("%s",
                        CommonUtils.coinToString(coin)));
            } else if (rxbusEvent.getType() == 3) {
                RxBus.getInstance().removeStickyEvent(RxbusEvent.class);
                // Sets the stored name directly, without the id fallback initView uses when the
                // name is empty.
                mTvName.setText(GlobalInfo.INSTANCE.getUserBean().getData().getName());
            }
        });
    }


    /**
     * Be called when the fragment was destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initData.
        mUnbinder.unbind();
    }

}

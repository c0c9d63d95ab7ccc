/*
 * Shows a games home screen: a header with a scrolling ticker of recent withdrawals and shortcut
 * buttons, above a four-column grid of game and withdrawal items that can be pulled to refresh.
 * initData builds the header, the grid layout and the adapter, wires the throttled clicks and
 * starts the first load. initView then attaches these to the RecyclerView and the refresh layout.
 * downloadData runs the game-list and withdrawal requests one after the other, collects each
 * result into the shared list, and hands that list to the adapter once the stream ends. Video
 * sign-in spans two parts: videoSign stores the two sign-in entries and the dialog views, and
 * registerEvent reacts to reward events by locking those views and running a 30-second countdown.
 */
package cn.evvonex.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evvonex.R;
import cn.evvonex.activity.AlipayWithdrawActivity;
import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.activity.DuoYouParticipationRecordActivity;
import cn.evvonex.activity.RebindPhoneActivity;
import cn.evvonex.activity.VideoSignActivity;
import cn.evvonex.adapter.HomeBinderAdapter;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseHomeMultiItemBean;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.bean.DuoYouGamesBean;
import cn.evvonex.bean.ExchangeHistoryBean;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.bean.SignInDataBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.bean.VideoSignRewardsBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.CustomDialog;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.SPUtils;
import cn.evvonex.utils.SignUtil;
import cn.evvonex.widget.CommonInputBuilderDialog;
import cn.evvonex.widget.DrawableTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

// 多游全部游戏Fragment

public class AllGamesFragment extends BaseFragment<BasePresenter> {
    // 视频签到的查询数据
    private SignInDataBean.Data data1, data2;
    /**
     * Created in initData and attached in initView, so initData must run before initView or the
     * RecyclerView gets a null layout manager.
     */
    private GridLayoutManager mGridLayoutManager;
    private HomeBinderAdapter multiItemAdapter;
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;
    private static final String TAG = "AllGamesFragment";
    /**
     * Buffer rebuilt on every load: cleared at the start of downloadData, filled by its onSuccess
     * callbacks and passed to the adapter in doFinally.
     */
    private List<Object> list = new ArrayList<>();
    private Unbinder mUnbinder;
    MarqueeView mMarqueeView;
    TextView mWithdrawal;
    /**
     * Header shortcut buttons found in the inflated header view; each except the sign-in one is
     * bound to its own throttled click stream below.
     */
    private DrawableTextView dtSign,dtVipCentre,dtNewcomerTask,dtInviteFriends,dtParticipationRecord;
    private boolean headlineDetection;
    /**
     * Snapshot of the logged-in user taken in initData; its token and id go into most requests and
     * into the web page links below.
     */
    private UserBean mUserInfo;
    /**
     * Coin amount from the most recent reward event; the sign-success animation is shown only
     * while this is above zero.
     */
    private double signCoin;

    @Override
    protected int getLayoutRes() {
        return R.layout.common_rv;
    }




    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Binds the annotated views from the fragment layout; the returned Unbinder is released in
        // onDestroy.
        mUnbinder = ButterKnife.bind(this, getLayout());
        // Inflated without a parent and later added to the adapter as its header, so the ticker
        // and buttons scroll together with the grid.
        View headerView =  getLayoutInflater().inflate(R.layout.fragment_home_head, null);
//        头条
        mMarqueeView = headerView.findViewById(R.id.marqueeView);
        mWithdrawal = headerView.findViewById(R.id.tv_withdrawal);
//        签到
        dtSign = headerView.findViewById(R.id.dt_sign);
//        VIP中心
        dtVipCentre = headerView.findViewById(R.id.dt_vipCentre);
//新人福利
        dtNewcomerTask = headerView.findViewById(R.id.dt_newcomer_task);
//        邀请朋友
        dtInviteFriends = headerView.findViewById(R.id.dt_invite_friends);
        //        参与记录
        dtParticipationRecord = headerView.findViewById(R.id.dt_participation_record);


        // Each row has four spans, so items taking one span sit four to a row.
        mGridLayoutManager = new GridLayoutManager(getActivity(),4);
        //控制item的横向占比合
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 1 and 2 take one of the four spans. Type 3 and every other type,
                // including the header, take all four and fill a whole row. The lookup only runs
                // during layout, after multiItemAdapter has been assigned below.
                if (multiItemAdapter.getItemViewType(position) == 1 || multiItemAdapter.getItemViewType(position) == 2) {
                    return 1;
                }
                 if (multiItemAdapter.getItemViewType(position) == 3 ){
                    return 4;
                }
                return 4;
            }
        });
        multiItemAdapter = new HomeBinderAdapter();
        // Binders are chosen by item class, so the list can mix two kinds of game entries,
        // withdrawal records and plain strings, which the title binder renders.
        multiItemAdapter.addItemBinder(GameListBean.Data.class, new HomeBinderAdapter.YuelanGamesItemBinder());
        multiItemAdapter.addItemBinder(DuoYouGamesBean.Data.class, new HomeBinderAdapter.DuoYouGamesItemBinder());
        multiItemAdapter.addItemBinder(ExchangeHistoryBean.Data.class, new HomeBinderAdapter.ExchangeHistoryItemBinder());
        multiItemAdapter.addItemBinder(String.class, new HomeBinderAdapter.TitleItemBinder());

        multiItemAdapter.addHeaderView(headerView);
        multiItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Only items that implement BaseHomeMultiItemBean open the detail screen; the
                // detail screen gets their platform type, activity id and platform id, and taps on
                // other items do nothing.
                if (adapter.getItem(position) instanceof BaseHomeMultiItemBean) {
                    BaseHomeMultiItemBean item = (BaseHomeMultiItemBean) adapter.getItem(position);

                        Logger.e("AllGamesFragment：点击item+" + item.basePlatformId());
                        DuoYouDetailActivity.startActivity(getContext(),
                                DuoYouDetailActivity.class,
                                item.platformtype(),
                                item.baseActivityId(),
                                item.basePlatformId());

                }

            }
        });
        mRvCommon.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is false only when the list is at its top, where the
                // header ticker is visible again; the ticker restarts only if it is stopped and
                // already holds children.
                if (!mRvCommon.canScrollVertically(-1)) {
                    if (!mMarqueeView.isStart() && mMarqueeView.getChildCount() > 0) {
                        mMarqueeView.startFlip();
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        mUserInfo = GlobalInfo.INSTANCE.getUserBean();
        //新人福利控制
        showNewcomerBenefits();
        // The first load passes true so the daily sign-in prompt may appear once the list is
        // shown.
        downloadData(true);
        // Fills the header ticker through its own request, independently of the records that
        // downloadData adds to the grid.
        withdrawalSuccessDisplay();


        // throttleFirst lets the first tap through and drops further taps for the next 500 ms, so
        // a double tap triggers only one action.
        addDisposable(RxView.clicks(dtSign).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> videoSign()));
        addDisposable(RxView.clicks(dtNewcomerTask).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Long currentTime = Calendar.getInstance().getTimeInMillis();
                // Dividing milliseconds by 60000 gives whole minutes since the epoch, e.g.
                // 1,700,000,000,000 ms becomes 28,333,333, so the v parameter changes at most once
                // per minute.
                Long time = currentTime / 60000;
                Logger.e("当前分钟数：" + time);
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                // The page receives the user's token and id as query parameters, taken from the
                // snapshot stored in initData.
                intent.putExtra("url", "https://static.games.example/apph5/fuli/index.html?v="+time+"&token=" + mUserInfo.getData().getToken() + "&tokenId=" + mUserInfo.getData().getId());
                startActivity(intent);
            }
        }));
        addDisposable(RxView.clicks(dtVipCentre).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Long currentTime = Calendar.getInstance().getTimeInMillis();
                Long time = currentTime / 60000;

                Logger.e("当前分钟数：" + time);
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("url", "https://static.games.example/apph5/vip/my.html?v="+time+"&token=" + mUserInfo.getData().getToken() + "&tokenId=" + mUserInfo.getData().getId());
                startActivity(intent);
            }
        }));
        addDisposable(RxView.clicks(dtInviteFriends).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            // Same per-minute value as above, computed inline.
            intent.putExtra("url", "https://static.games.example/apph5/tuiguang/index.html?v="+Calendar.getInstance().getTimeInMillis()/60000+"&token=" + mUserInfo.getData().getToken() + "&tokenId=" + mUserInfo.getData().getId());
            startActivity(intent);
        }));
        addDisposable(RxView.clicks(dtParticipationRecord).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            forward(DuoYouParticipationRecordActivity.class);
        }));

        addDisposable(RxView.clicks(mWithdrawal).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Reads the current global user rather than the snapshot, so a phone number bound
            // after the fragment started is seen here.
            if (TextUtils.isEmpty(GlobalInfo.INSTANCE.getUserBean().getData().getPhone())) {

                CommonInputBuilderDialog dialog = new CommonInputBuilderDialog.Builder()
                        .showTitleBar(true)
                        .setShowLeftRightButton(true)
                        .setTitle("请先绑定手机号")
                        .setExtraMsgDetail("您还没有绑定手机号，为保证账号安全，请先完成手机绑定。")
                        .setCancelable(true)
                        .setLeftBtnName("以后再说")
                        .setRightBtnName("手机绑定")
                        .setListener(new CommonInputBuilderDialog.OnInputClickListener() {
                            @Override
                            public void onInputConfirm(String input, int index) {
                                Logger.d("onInputConfirm");
                                // Only the confirm button acts, opening the phone binding screen;
                                // cancel and dismiss do nothing.
                                forward(RebindPhoneActivity.class);
                            }

                            @Override
                            public void onInputCancel() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .create();
                dialog.show(getChildFragmentManager(), "input-prompt");
            } else {
                // With a phone number on file the withdrawal screen opens directly, without the
                // prompt.
                forward(AlipayWithdrawActivity.class);
            }
        }));

    }


    @Override
    protected void initBaseView() {
        super.initBaseView();
    }

    @Override
    protected void initView() {
        // Relies on initData having already created the layout manager and adapter used below.
        hideTitleBar();
        hideDivideLine();
        mRvCommon.setLayoutManager(mGridLayoutManager);

        mRvCommon.setAdapter(multiItemAdapter);

        mSmartRefres.setEnableRefresh(true);
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh reloads with false, so the daily sign-in prompt is offered only
                // on the first load.
                downloadData(false);
            }
        });

    }

    private void downloadData(boolean showSignInDialog) {
        // The buffer is cleared here, but the adapter keeps showing the old items until doFinally
        // replaces them with setList.
        list.clear();
        Map<String, Object> params = SignUtil.getSignWithParams();
        params.put("page", 1);
        params.put("size", 15);


        // concatArray subscribes to the withdrawal request only after the game-list request
        // completes, so game items always come before the withdrawal title and records in the
        // list. If the first request fails, the stream ends with that error and the second request
        // is not made.
        addDisposable(Observable.concatArray(ServiceFactory.getApiService().allGamesList(
                mUserInfo.getData().getToken(), mUserInfo.getData().getId()),
                ServiceFactory.getApiService().withdrawalSuccessDisplay(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId()

                )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(()-> {
            Logger.e("AllGamesFragmentdoOnComplete");
        })
                .doFinally(new Action() {
            @Override
            public void run() throws Exception {
                Logger.e("AllGamesFragmentdoFinally");
                // doFinally runs after completion or error, so the adapter gets whatever was
                // collected, which may be an empty list.
                multiItemAdapter.setList(list);
                // Ends the pull-to-refresh animation after a 200 ms delay; onError below also
                // calls it for the error path.
                mSmartRefres.finishRefresh(200);
                if (showSignInDialog) {
                    // Holds the month-and-day string saved when the prompt was last accepted; any
                    // other value, such as one saved the day before, shows the prompt again.
                    String savedDate = SPUtils.getSPString("signed_date", "");
                    if (!DateTimeUtil.todayMonthAndDay().equals(savedDate)) {
                        CustomDialog.showJumpSignDialog(getContext(), view -> {
                            CustomDialog.cancelDialog();
                            videoSign();
                            // The date is saved only when the user taps the dialog's action, so a
                            // dialog closed any other way returns on the next first load.
                            SPUtils.putSPString("signed_date", DateTimeUtil.todayMonthAndDay());
                        });

                    }
                }
            }
        }).subscribeWith(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                Logger.e("AllGamesFragmentObservable.merge  onSuccess");
                    // Each response is sorted by its type; a response with an empty data list adds
                    // nothing to the buffer.
                    if (o instanceof GameListBean) {
                        GameListBean  gameListBean  = (GameListBean) o;
                        if (gameListBean.getData().size() > 0) {
                            list.addAll(gameListBean.getData());
                        }
                    } else if (o instanceof DuoYouGamesBean) {
                        DuoYouGamesBean  gameListBean  = (DuoYouGamesBean) o;
                        if (gameListBean.getData().size() > 0) {
                            list.addAll(gameListBean.getData());
                        }
                    }else if (o instanceof ExchangeHistoryBean) {
                        ExchangeHistoryBean  exchangeHistoryBean  = (ExchangeHistoryBean) o;
                        Logger.d("AllGamesFragmentwithdrawalSuccessDisplay:onSuccess:" + exchangeHistoryBean.getMsg());
                        if (exchangeHistoryBean.getData().size() > 0) {
                            // This string becomes a full-width title item placed just before the
                            // withdrawal records.
                            list.add("最新提现");
                            // The ticker is started and given its adapter 500 ms later on the
                            // view's handler, after this callback has returned.
                            mMarqueeView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMarqueeView.startFlip();
                                    mMarqueeView.setAdapter(new CommonAdapter<ExchangeHistoryBean.Data>(getContext(), R.layout.item_withdrawal_success_display, exchangeHistoryBean.getData()) {
                                        @Override
                                        protected void convert(ViewHolder holder, ExchangeHistoryBean.Data item, int position) {
                                            TextView tvContent = holder.getView(R.id.tv_content);
                                            tvContent.setText(Html.fromHtml(getResources().getString(R.string.withdrawal_success_display, item.getName(), String.valueOf(item.getMoney()))));

                                        }
                                    });
                                }
                            }, 500);
                            // The same records also go into the grid, below their title.
                            list.addAll(exchangeHistoryBean.getData());
                        }
                    }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.e("AllGamesFragmentObservable.merge  onError");
                mSmartRefres.finishRefresh(200);
            }
        }));
    }

    /**
     * Requests recent withdrawals and, when there are any, starts the header ticker and fills it
     * 500 ms later; errors are only logged.
     */
    private  void withdrawalSuccessDisplay(){
        addDisposable(ServiceFactory.getApiService().withdrawalSuccessDisplay(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId()), new BaseObserver<ExchangeHistoryBean>(true) {
            @Override
            public void onSuccess(ExchangeHistoryBean exchangeHistoryBean) {
                Logger.d("AllGamesFragmentwithdrawalSuccessDisplay:onSuccess:" + exchangeHistoryBean.getMsg());
                if (exchangeHistoryBean.getData().size() > 0) {
                    mMarqueeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMarqueeView.startFlip();
                            // Each record is rendered through a formatted string resource with the
                            // name and amount, then parsed as HTML so its markup is styled.
                            mMarqueeView.setAdapter(new CommonAdapter<ExchangeHistoryBean.Data>(getContext(), R.layout.item_withdrawal_success_display, exchangeHistoryBean.getData()) {
                                @Override
                                protected void convert(ViewHolder holder, ExchangeHistoryBean.Data item, int position) {
                                    TextView tvContent = holder.getView(R.id.tv_content);
                                    tvContent.setText(Html.fromHtml(getResources().getString(R.string.withdrawal_success_display, item.getName(), String.valueOf(item.getMoney()))));

                                }
                            });
                        }
                    }, 500);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.d("AllGamesFragmentwithdrawalSuccessDisplay:onError:" + errorMsg);

            }
        });

    }
    /**
     * Views of the most recently shown sign-in dialog; videoSign assigns them and the reward
     * handler in registerEvent disables them and counts them down.
     */
    private TextView mtvSignClick1, mtvSignClick2;
    private RelativeLayout rlSign1, rlSign2;

    private void showVideoSignDialog() {
        new MaterialDialog(getActivity(), null).setContentView(R.layout.activity_bind_iphone);
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        // Reward events without data are ignored. Otherwise the event's sign type is compared with
        // the two entries stored by videoSign to choose which button to lock, so those entries
        // must have been loaded first.
        addRxBusEvent(VideoSignRewardsBean.class, data-> {
            if (data.getData() == null) {
                return;
            }

            // Kept for the animation that later RxbusEvent events may show.
            signCoin = data.getData().getCoin();

            // 视频签到1
            if (data.getSignType() == data1.getType()) {
                rlSign1.setEnabled(false);
                mtvSignClick1.setEnabled(false);
                // The countdown starts only when the first entry's current count from the event
                // differs from its limit; otherwise the button and its row stay disabled.
                if (data.getData().getData().get(0).getCurrent() != data1.getLimit()) {
                    mtvSignClick1.setBackground(getResources().getDrawable(R.drawable.shape_green2));
                    //每秒发射一次，总共发射30次
                    addDisposable(Observable.interval(1, TimeUnit.SECONDS).take(30).map(aLong -> 30 - (aLong + 1))
                            //切换到主线程
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // The map turns ticks 0 to 29 into 29 down to 0. The first
                                    // tick after one second shows "29 s", and the 30th tick, at 30
                                    // s, yields 0, which restores the button's text, colour and
                                    // background and re-enables it and its row.
                                    if (aLong == 0) {
                                        mtvSignClick1.setEnabled(true);
                                        mtvSignClick1.setText("签到领钱");
                                        mtvSignClick1.setTextColor(getResources().getColor(R.color.white));
                                        mtvSignClick1.setBackground(getResources().getDrawable(R.drawable.selector_circle_rect));
                                        rlSign1.setEnabled(true);
                                    } else {
                                        RxTextView.text(mtvSignClick1).accept(String.valueOf(aLong) + " s");
                                    }

                                }
                            }));
                }

            } else if (data.getSignType() == data2.getType()) {
                rlSign2.setEnabled(false);
                mtvSignClick2.setEnabled(false);
                // Same handling for the second entry, read from index 1 of the event's list.
                if (data.getData().getData().get(1).getCurrent() != data2.getLimit()) {
                    mtvSignClick2.setBackground(getResources().getDrawable(R.drawable.shape_green2));
                    //每秒发射一次，总共发射30次
                    addDisposable(Observable.interval(1, TimeUnit.SECONDS).take(30).map(aLong -> 30 - (aLong + 1))
                            //切换到主线程
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (aLong == 0) {
                                        mtvSignClick2.setEnabled(true);
                                        mtvSignClick2.setText("签到领钱");
                                        mtvSignClick2.setTextColor(getResources().getColor(R.color.white));
                                        mtvSignClick2.setBackground(getResources().getDrawable(R.drawable.selector_circle_rect));
                                        rlSign2.setEnabled(true);
                                    } else {
                                        RxTextView.text(mtvSignClick2).accept(String.valueOf(aLong) + " s");
                                    }

                                }
                            }));
                }
            }
        });
        addRxBusEvent(RxbusEvent.class, e->{
            // Type 4 shows the animation only while signCoin is positive; signCoin keeps the last
            // reward's value and is not reset here.
            if (e.getType() == 4) {
                if (signCoin > 0) {
                    signSuccessAnimation(CommonUtils.coinToString(signCoin));
                }
            }
            Logger.d("AllGamesFragmentsignSuccessAnimation --> RefreshEvent ");

        });
    }

    /**
     * Shows the success dialog with the given coin text and closes it when a 2000 ms animator
     * ends; the animator only serves as a timer, and its update listener does nothing.
     */
    public void signSuccessAnimation(String res) {

        final AlertDialog signSuccessDialog = CustomDialog.showSignSuccessDialog(getContext(), res);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(100);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(animation -> {
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                signSuccessDialog.cancel();
            }
        });

        valueAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the base class has finished its own teardown.
        mUnbinder.unbind();

    }


    /**
     * Fetches the sign-in entries and opens the video sign dialog; it reads indexes 0 and 1, so
     * the response must hold at least two entries. Errors are ignored, and no dialog appears.
     */
    private void videoSign() {
        addDisposable(ServiceFactory.getApiService().signInData(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId()),
                new BaseObserver<SignInDataBean>() {

                    @Override
                    public void onSuccess(SignInDataBean signInDataBean) {
                        if (signInDataBean == null) {
                            return;
                        }
                        // Stored in fields so that the reward handler in registerEvent and the row
                        // click listeners below can match sign types.
                        data1 = signInDataBean.getData().get(0);
                        data2 = signInDataBean.getData().get(1);
                        CustomDialog.showVideoSignDialog(getActivity(), new CustomDialog.OnListener() {

                            @Override
                            public void getAlertDialog(AlertDialog dialog, View view) {
                                // Without a dialog view there is nothing to fill in or wire up.
                                if (view == null) return;
                                TextView mTvLeft = view.findViewById(R.id.tv_gold1);
                                mtvSignClick1 = view.findViewById(R.id.tv_click1);
                                TextView mTvRight = view.findViewById(R.id.tv_gold2);
                                mtvSignClick2 = view.findViewById(R.id.tv_click2);
                                rlSign1 = view.findViewById(R.id.rl_sign1);
                                rlSign2 = view.findViewById(R.id.rl_sign2);
                                // Shows each entry's coin range as min to max, both formatted by
                                // CommonUtils.coinToString.
                                mTvLeft.setText("+ " + CommonUtils.coinToString(signInDataBean.getData().get(0).getMinCoin()) + "-" + CommonUtils.coinToString(signInDataBean.getData().get(0).getMaxCoin()) + "金币");
                                mTvRight.setText("+ " + CommonUtils.coinToString(signInDataBean.getData().get(1).getMinCoin()) + "-" + CommonUtils.coinToString(signInDataBean.getData().get(1).getMaxCoin()) + "金币");

                                // An entry whose current count equals its limit is marked as
                                // already signed, grayed out and disabled along with its row.
                                if (data1.getCurrent() == data1.getLimit()) {
                                    rlSign1.setEnabled(false);
                                    mtvSignClick1.setEnabled(false);
                                    mtvSignClick1.setTextColor(getResources().getColor(R.color.gray_c2c2c2));
                                    mtvSignClick1.setText("已签到过");
                                }
                                if (data2.getCurrent() == data2.getLimit()) {
                                    rlSign2.setEnabled(false);
                                    mtvSignClick2.setEnabled(false);
                                    mtvSignClick2.setTextColor(getResources().getColor(R.color.gray_c2c2c2));
                                    mtvSignClick2.setText("已签到过");
                                }
                                rlSign1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Logger.e("AllGamesFragmentrl1");
                                        // The sign type is passed to VideoSignActivity as a string
                                        // extra under the sign_type key.
                                        forward(VideoSignActivity.class, "sign_type", data1.getType() + "");

                                    }
                                });
                                rlSign2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Logger.e("AllGamesFragmentrl2");
                                        forward(VideoSignActivity.class, "sign_type", data2.getType() + "");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }
                });

    }

    /**
     * Shows or hides the newcomer button based on the server response; errors leave it as the
     * layout defines it.
     */
    private void showNewcomerBenefits() {
        addDisposable(ServiceFactory.getApiService().showNewcomerBenefits(mUserInfo.getData().getToken(), mUserInfo.getData().getId()),
                new BaseObserver<Object>(true) {

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The untyped response is serialized with Gson and parsed back as a
                            // JSONObject to read data.openFuli. A missing or non-boolean value
                            // throws JSONException, which is caught, and the visibility is left
                            // unchanged.
                            JSONObject jsonObject = new JSONObject(CommonUtils.getGson().toJson(o));
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            boolean openFuli = jsonObjectData.getBoolean("openFuli");
                            if (openFuli){
                                //可见
                                dtNewcomerTask.setVisibility(View.VISIBLE);
                            }else {
                                //隐藏
                                dtNewcomerTask.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }
                });

    }

}

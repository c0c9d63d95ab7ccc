/*
 * Shows the detail page for one game and drives its trial download and account status. initData
 * reads the ids from the launching intent, then fires two independent requests. The game-detail
 * response fills the header, builds one tab fragment per task and stores the package name,
 * download URL and game name. The account-info request fills the account rows. It runs again on
 * pull-to-refresh, on the refresh button, on restart and after a channel change, and each result
 * is posted to RxBus. The bottom bar's download, install and open states come from initBottomView,
 * onRestart and the DownLoadHelper callbacks. All of these read the shared package fields, which
 * stay empty strings until a detail response arrives.
 */
package cn.evvonex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evvonex.R;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.base.CommonTabVpActivity;
import cn.evvonex.bean.CanChangeQudaoBean;
import cn.evvonex.bean.DuoYouGameDetailBean;
import cn.evvonex.bean.DuoYouRulesBean;
import cn.evvonex.bean.GameAccountInfo;
import cn.evvonex.bean.GameDetailInfoBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.bean.VipInfoBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.fragment.DuoYouRewardCategoryFragment;
import cn.evvonex.fragment.RewardCategoryFragment;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.DownLoadHelper;
import cn.evvonex.utils.ImgLoader;
import cn.evvonex.utils.RxBus;
import cn.evvonex.utils.SignUtil;
import cn.evvonex.widget.BackgroundImageSpan;
import cn.evvonex.widget.CommonInputBuilderDialog;
import cn.evvonex.widget.TextProgressBar;

import com.jakewharton.rxbinding2.view.RxView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements DownLoadHelper.OnDownLoadListener so that taskStart, progress and taskEnd can switch
 * the bottom bar between the buttons, the progress bar and the install label.
 */
public class DuoYouDetailActivity extends CommonTabVpActivity implements DownLoadHelper.OnDownLoadListener {

    private static final String TAG = "DuoYouDetailActivity";
    /**
     * Intent extra key for the platform type; initData falls back to 0 (SELF_GAMEPLATFORM) when
     * the extra is absent.
     */
    public static final String GAMEPLATFORM = "gameplatform";
    /**
     * 自有游戏
     */
    public static final int SELF_GAMEPLATFORM = 0;
    /**
     * 多游游戏
     */
    public static final int DUOYOU_GAMEPLATFORM = 1;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_apkSize)
    TextView mTvApkSize;
    @BindView(R.id.tv_bounty)
    TextView mTvBounty;
    @BindView(R.id.ll_gameAccountInfo)
    LinearLayout mLlGameAccountInfo;
    @BindView(R.id.ll_unregistered)
    LinearLayout mLlUnregistered;

    @BindView(R.id.ll_downloadTask)
    LinearLayout mLLDownloadTask;
    @BindView(R.id.ll_selfgame_changeChannel)
    LinearLayout mLlChangeChannel;

    @BindView(R.id.ll_days)
    LinearLayout mLLDays;
    // 显示开始下载 按钮
    @BindView(R.id.tv_startTask)
    TextView mTvStartTask;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.tv_claimBonus)
    TextView mTvClaimBonus;
    @BindView(R.id.tv_days)
    TextView mTvDays;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.tv_trialTips)
    TextView mTvTrialTips;
    @BindView(R.id.pb_progressBar)
    TextProgressBar mPbGrogressBar;
    @BindView(R.id.tv_unregistered)
    TextView mTvUnregistered;
    @BindView(R.id.tv_selfgame_changeChannel)
    TextView mTvChangeChannel;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefres;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;

    /**
     * Tab titles and tab fragments are parallel lists filled index by index from the same
     * response. They are only ever appended to and are never cleared, and they are filled before
     * initTabAndVp is called.
     */
    private List<String> pageTitles = new ArrayList<>();
    private List<BaseFragment> baseFragmentArrayList = new ArrayList<>();
    /**
     * Package name, download URL and game name start empty and are overwritten by the detail
     * response. The URL and name identify the download task in DownLoadHelper, and the package
     * name drives the installed checks.
     */
    private String getPackageName = "";
    private String getPackageUrl = "";
    private String getGameName = "";

    private UserBean mUserBean;
    /**
     * -1 when the launching intent carries no game id, which makes both detail loaders return
     * without requesting anything.
     */
    private long advertId;
    /**
     * Read by the download button's click handler: true opens the installed app, false starts the
     * APK download.
     */
    private boolean itHasBeenInstalled;  // 安装状态 true  安装 false   没有安装
    private VipInfoBean mVipInfoBean;
    /**
     * Sent as activityId with the account, channel-check and channel-change requests; defaults to
     * 0 when the extra is missing.
     */
    private int activityId;
    private int platformType;


    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    protected List<String> getTabTitles() {
        return pageTitles;
    }

    /**
     * Paging by swipe is disabled, and the off-screen limit equals the number of tab titles, so
     * every task fragment is kept alive instead of being recreated when the user switches tabs.
     */
    @Override
    protected List<BaseFragment> getDataFragment() {
        getCommonVp().setScrollable(false);
        getCommonVp().setOffscreenPageLimit(getTabTitles().size());
        return baseFragmentArrayList;
    }

    /**
     * Callers choose the target class, so the same extras can launch any activity that reads these
     * keys. For example, (ctx, DuoYouDetailActivity.class, 0, 5, 12L) opens a self-platform game
     * with activity id 5 and game id 12.
     */
    public static void startActivity(Context context, Class<? extends Activity> activityClass, int platformType, int activityId, long gameId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_activityid_id", activityId);
        bundle.putInt(GAMEPLATFORM, platformType);
        bundle.putLong("key_game_id", gameId);
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The account request and the detail request run concurrently, and neither waits for the
     * other. The click handlers are registered immediately, so a tap before the detail arrives
     * works with empty package fields.
     */
    @Override
    protected void initData() {
        mUserBean = GlobalInfo.INSTANCE.getUserBean();
        advertId = getIntent().getLongExtra("key_game_id", -1);
        platformType = getIntent().getIntExtra(GAMEPLATFORM, 0);
        activityId = getIntent().getIntExtra("key_activityid_id", 0);
        Logger.e(TAG + "+platformType:" + platformType);
        gameAccountInfo(false);
        getGameDetail();
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Logger.e("setOnRefreshListener  onRefresh");
                gameAccountInfo(true);
            }
        });

        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // does not send two requests or start two downloads.
        addDisposable(RxView.clicks(mTvRefresh).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> gameAccountInfo(true)));
        // The same button opens the app or downloads it, depending on the flag last set by
        // initBottomView, onRestart or their absence.
        addDisposable(RxView.clicks(mTvDownload).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (itHasBeenInstalled)
                CommonUtils.openOtherApp(getPackageName);
            else
                addDisposable(downLoadAPK());
        }));
        // The start-task button always downloads, without checking whether the app is installed.
        addDisposable(RxView.clicks(mTvStartTask).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> addDisposable(downLoadAPK())));
        // The dialog's confirm button calls changeQudao. On success the account info is reloaded
        // silently (no refresh toast); on failure only the refresh indicator is stopped.
        addDisposable(RxView.clicks(mTvChangeChannel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unused -> new CommonInputBuilderDialog.Builder()
                .showTitleBar(true)
                .setShowLeftRightButton(true)
                .setTitle("更换试玩渠道")
                .setExtraMsgDetail("根据示例平台与游戏方合作条款:\n" + "若选择变更渠道,\n" + "您在对方游戏里渠道参数将受到影响,\n" + "如有疑问，请联系游戏方客服。")
                .setCancelable(true)
                .setLeftBtnName("取消")
                .setRightBtnName("更换")
                .setListener(new CommonInputBuilderDialog.OnInputClickListener() {
                    @Override
                    public void onInputConfirm(String message, int flag) {
                        Logger.d("onInputConfirm");
                        // The message and flag passed to onInputConfirm are ignored; the request
                        // carries only the activity id and the user's token and id.
                        addDisposable(ServiceFactory.getApiService().changeQudao(activityId, mUserBean.getData().getToken(), mUserBean.getData().getId()), new BaseObserver<CanChangeQudaoBean>() {
                            @Override
                            public void onSuccess(CanChangeQudaoBean canChangeQudaoBean) {
                                Logger.e("changeQudao  onSuccess");
                                CommonUtils.showShortToast("更换试玩渠道成功");
                                gameAccountInfo(false);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Logger.e("changeQudao  onError");
                                CommonUtils.showShortToast("更换试玩渠道失败");
                                mSmartRefres.finishRefresh();
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onInputCancel() {
                    }
                })
                .create()
                .show(getSupportFragmentManager(), "input-prompt")));


    }

    /**
     * concatArray subscribes to the VIP request first and to the game detail only after it
     * completes. This ordering lets mVipInfoBean be set before the rule loop runs, so each rule
     * can carry the VIP data. Both results reach the same observer and are told apart with
     * instanceof. An error from the VIP request ends the chain before the detail is requested, and
     * onError only logs it.
     */
    private void getDouYouGameDetail() {
        if (advertId == -1)
            return;
        gameAccountInfo(false);
        addDisposable(
                Observable.concatArray(
                        ServiceFactory.getApiService().queryVipInfo(mUserBean.getData().getToken(), mUserBean.getData().getId()),
                        ServiceFactory.getDuoyouApiService().getGameDetail(advertId, SignUtil.getSignWithParams())
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> Logger.e(TAG + "doOnComplete  onSuccess"))
                        .subscribeWith(new BaseObserver() {


                            @Override
                            public void onSuccess(Object o) {
                                if (o instanceof VipInfoBean) {
                                    Logger.e(TAG + "Observable.merge  VipInfoBean");
                                    mVipInfoBean = (VipInfoBean) o;
                                } else if (o instanceof DuoYouGameDetailBean) {
                                    Logger.e(TAG + "Observable.merge  DuoYouGameDetailBean");
                                    DuoYouGameDetailBean bean = (DuoYouGameDetailBean) o;
                                    getGameName = bean.getData().getAdvert().getTitle();
                                    getPackageName = bean.getData().getAdvert().getPackage_name();
                                    getPackageUrl = bean.getData().getAdvert().getPackage_url();
                                    // Each rule becomes one tab. VIP data is attached only when
                                    // both the bean and its data are non-null; otherwise the rule
                                    // is passed to its fragment unchanged.
                                    List<DuoYouRulesBean> rules = bean.getData().getRules();
                                    for (int i = 0; i < rules.size(); i++) {
                                        DuoYouRulesBean ruleBean = rules.get(i);
                                        pageTitles.add(ruleBean.getName());
                                        if (mVipInfoBean != null)
                                            if (mVipInfoBean.getData() != null) {
                                                ruleBean.setVipInfoBean(mVipInfoBean.getData());
                                            }
                                        baseFragmentArrayList.add(DuoYouRewardCategoryFragment.newInstance(ruleBean));
                                    }
                                    initTabAndVp();
                                    ImgLoader.displayAllRoundedCornersBottom(DuoYouDetailActivity.this, bean.getData().getAdvert().getProduct_icon(), 50, mImgCover);
                                    mTvName.setText(bean.getData().getAdvert().getTitle());
                                    mTvApkSize.setText(String.format("%sMB", bean.getData().getAdvert().getPackage_size()));
                                    mTvBounty.setText(CommonUtils.getResString(R.string.total_bonus, bean.getData().getAdvert().getPrice()));
                                    // serve_end is multiplied by 1000 to turn seconds into the
                                    // milliseconds getDays expects; for example, 86400 becomes
                                    // 86,400,000. The long literal keeps the multiplication in
                                    // long arithmetic.
                                    getDays(bean.getData().getAdvert().getServe_end() * 1000L);
                                    initBottomView();
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Logger.e(TAG + "Observable.merge  onError");
                            }
                        }));
    }

    /**
     * Self-platform loader, called once from initData. A null response or null data returns before
     * any view is touched, so the header and tabs stay empty.
     */
    private void getGameDetail() {
        if (advertId == -1)
            return;
        addDisposable(ServiceFactory.getApiService().gameDetail(String.format("%s", advertId), mUserBean.getData().getToken(), mUserBean.getData().getId(),platformType), new BaseObserver<GameDetailInfoBean>(true) {
            @Override
            public void onSuccess(GameDetailInfoBean gamePackageList) {
                //请求到数据
                if (gamePackageList == null || gamePackageList.getData() == null) {
                    return;
                }
                getGameName = gamePackageList.getData().getPlatform().getName();
                getPackageName = gamePackageList.getData().getPlatform().getPackageName();
                getPackageUrl = gamePackageList.getData().getPlatform().getApkDownloadUrl();
                // The card name is copied onto each task before its fragment is created, so every
                // RewardCategoryFragment receives it inside its task object.
                List<GameDetailInfoBean.Task> task = gamePackageList.getData().getTask();
                for (int i = 0; i < task.size(); i++) {
                    pageTitles.add(task.get(i).getName());
                    task.get(i).setCardName(gamePackageList.getData().getCardName());
                    baseFragmentArrayList.add(RewardCategoryFragment.newInstance(task.get(i)));
                }
                initTabAndVp();
                ImgLoader.displayAllRoundedCornersBottom(DuoYouDetailActivity.this, gamePackageList.getData().getPlatform().getLogoUrl(), 50, mImgCover);
                mTvName.setText(gamePackageList.getData().getPlatform().getName());
                mTvApkSize.setText(String.format("%sMB", gamePackageList.getData().getPlatform().getApkSize()));
                mTvBounty.setText(CommonUtils.getResString(R.string.total_bonus, gamePackageList.getData().getPlatform().getTaskTotalMoney()));
                String taskEndTime = gamePackageList.getData().getPlatform().getTaskEndTime();
                // An empty end time passes 0 to getDays instead of trying to parse an empty
                // string.
                getDays(TextUtils.isEmpty(taskEndTime) ? 0 : DateTimeUtil.parseDate(taskEndTime).getTime());
                initBottomView();
                Logger.e("gameDetailInfo  onSuccess" + gamePackageList.getCode());
            }

            @Override
            public void onError(int code, String desc) {
                Logger.e("gameDetailInfo  onError" + desc);
            }
        });
    }

    /**
     * Chooses the bottom-bar state in priority order. A running download wins and returns early;
     * after that, an installed app shows the open label, and a saved breakpoint shows the
     * download-install label. When none of these apply, the views keep their layout state.
     */
    private void initBottomView() {
        if (DownLoadHelper.getInstance().status(getPackageUrl, getGameName).equals(StatusUtil.Status.RUNNING)) {
            // Re-registers this activity as the listener, so a download that was already running
            // when the screen opened keeps reporting progress to this screen's bar.
            DownLoadHelper.getInstance().setOndownLoadListener(this);
            mTvStartTask.setVisibility(View.GONE);
            mLLDownloadTask.setVisibility(View.GONE);
            mPbGrogressBar.setVisibility(View.VISIBLE);
            Logger.d("DuoYouDetailActivity:RUNNING");
            return;
        }
        BreakpointInfo currentInfo = DownLoadHelper.getInstance().getCurrentInfo(getPackageUrl, getGameName);
        if (CommonUtils.isAppInstall(getApplication(), getPackageName)) {
            Logger.d("packageInfo:" + getPackageName);
            itHasBeenInstalled = true;
            mTvStartTask.setVisibility(View.GONE);
            mLLDownloadTask.setVisibility(View.VISIBLE);
            mTvDownload.setText("打开应用");
        } else if (currentInfo != null) {   // 已经下载,未安装
            itHasBeenInstalled = false;
            mTvStartTask.setVisibility(View.GONE);
            mLLDownloadTask.setVisibility(View.VISIBLE);
            mTvDownload.setText("下载安装");
        }
    }

    /**
     * Formats the remaining-days text and puts a background behind each character of the day
     * count, starting at index 4 of the formatted string.
     */
    private void getDays(long endTime) {
        long remainderDays = DateTimeUtil.getRemainderDays(endTime);
        Drawable dayBackgroundDrawable = getResources().getDrawable(R.drawable.shape_gray_days_background);
        SpannableString spannableString = new SpannableString(CommonUtils.getResString(R.string.remaining_days, remainderDays));

        // Index of the first character that receives a background; each loop pass advances it by
        // one.
        int bitwiseNumber = 4;
        // Number of characters in the day count, including a minus sign if the count is negative.
        // For example, 12 gives 2, so the spans cover [4,5) and [5,6).
        int daysLength = String.format("%s", remainderDays).length();

        // give each digit of the day count its own background
        while (bitwiseNumber < spannableString.length() && daysLength != 0) {
            BackgroundImageSpan backgroundImageSpan = new BackgroundImageSpan(dayBackgroundDrawable);
            // The arguments are evaluated left to right: the start index is the current value and
            // the end index is the incremented one, so each span covers exactly one character. The
            // loop also stops at the end of the string if it is shorter than expected.
            spannableString.setSpan(backgroundImageSpan, bitwiseNumber, ++bitwiseNumber, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            daysLength--;
        }

        mTvDays.setText(spannableString);
    }


    /**
     * Asks for the read and write storage permissions. The RxPermissions request emits true only
     * when all of them are granted, and only then is the task started. The returned Disposable is
     * handed to addDisposable by the callers.
     */
    private Disposable downLoadAPK() {

        return new RxPermissions(DuoYouDetailActivity.this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        DownLoadHelper.getInstance().startTask(getPackageUrl, getGameName, DuoYouDetailActivity.this);
                    }
                });
    }

    /**
     * Builds the request from the global user's token and id plus this screen's activity and
     * platform ids. On success, the unregistered and change-channel rows are hidden and the
     * account rows are rebuilt. On error, self-platform games go on to the channel check, and
     * other platforms show the not-registered row. The refresh toast appears only when showNotice
     * is true.
     */
    private void gameAccountInfo(boolean showNotice) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", GlobalInfo.INSTANCE.getUserBean().getData().getToken());
        map.put("tokenId", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        map.put("activityId", activityId);
        map.put("platformType", platformType);
        addDisposable(ServiceFactory.getApiService().getAccountGameInfo(map), new BaseObserver<GameAccountInfo>() {
            @Override
            public void onSuccess(GameAccountInfo gameAccountInfo) {
                Logger.e(TAG + "getAccountGameInfo  onSuccess");
                // The response is posted to RxBus before any view changes; a failure posts an
                // empty GameAccountInfo instead.
                RxBus.getInstance().postSticky(gameAccountInfo);
                mLlUnregistered.setVisibility(View.GONE);
                mLlChangeChannel.setVisibility(View.GONE);
                mLlGameAccountInfo.setVisibility(View.VISIBLE);
                if (gameAccountInfo != null && gameAccountInfo.getData() != null) {
                    if (gameAccountInfo.getData().getAccountInfo() != null) {
                        // Old rows are removed first so that each refresh replaces the account
                        // lines instead of appending a second copy.
                        if (mLlGameAccountInfo.getChildCount() >= 1)
                            mLlGameAccountInfo.removeAllViews();
                        for (int i = 0; i < gameAccountInfo.getData().getAccountInfo().size(); i++) {
                            TextView textView = new TextView(DuoYouDetailActivity.this);
                            // Adds one plain TextView per account string, in the order the server
                            // returns them.
                            textView.setPadding(10, 5, 5, 5);
                            textView.setText(gameAccountInfo.getData().getAccountInfo().get(i));
                            mLlGameAccountInfo.addView(textView);
                        }
                    }
                }
                if (showNotice)
                    CommonUtils.showShortToast(R.string.refresh_successful);
                // Ends the pull-to-refresh animation after a 200 ms delay; each success and error
                // branch stops the refresh itself.
                mSmartRefres.finishRefresh(200);
            }

            @Override
            public void onError(int code, String desc) {
                Logger.e(TAG + "getAccountGameInfo  onError:" + desc);
                RxBus.getInstance().postSticky(new GameAccountInfo());
                mLlGameAccountInfo.setVisibility(View.GONE);
                // For self-platform games the error branch hands off to canChangeQudao, which
                // decides whether to show the change-channel row and also stops the refresh.
                if (platformType == SELF_GAMEPLATFORM) {
                    canChangeQudao(showNotice);
                } else {
                    mLlUnregistered.setVisibility(View.VISIBLE);
                    mTvUnregistered.setText("尚未注册登录");
                    if (showNotice)
                        CommonUtils.showShortToast(R.string.refresh_successful);
                    mSmartRefres.finishRefresh(200);
                }
            }
        });
    }


    /**
     * Reached only after the account request fails for a self-platform game. A true isData shows
     * the change-channel row; otherwise the not-registered row is shown. On error the fail toast
     * appears only when showNotice is true.
     */
    private void canChangeQudao(boolean showNotice) {
        addDisposable(ServiceFactory.getApiService().canChangeQudao(activityId, mUserBean.getData().getToken(), mUserBean.getData().getId()), new BaseObserver<CanChangeQudaoBean>() {
            @Override
            public void onSuccess(CanChangeQudaoBean canChangeQudaoBean) {
                if (canChangeQudaoBean.isData()) {
                    mLlChangeChannel.setVisibility(View.VISIBLE);
                } else {
                    mLlUnregistered.setVisibility(View.VISIBLE);
                    mTvUnregistered.setText("尚未注册登录");
                }
                if (showNotice)
                    CommonUtils.showShortToast(R.string.refresh_successful);
                mSmartRefres.finishRefresh(200);
                Logger.e("canChangeQudao  onSuccess");
            }

            @Override
            public void onError(int code, String desc) {
                Logger.e("canChangeQudao  onError");
                if (showNotice)
                    CommonUtils.showShortToast(R.string.fail);
                mSmartRefres.finishRefresh();
            }
        });
    }

    /**
     * Returns null; this screen sends its requests directly through ServiceFactory.
     */
    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void processIntent(Uri data) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_task_progress;
    }

    @Override
    protected int getPageTitle() {
        return R.string.game_details;
    }

    /**
     * Runs when the user comes back, for example from the installer or the game. It only switches
     * the bar to the open state when the package is now installed and never switches it back. It
     * always reloads the account info without a toast.
     */
    @Override
    protected void onRestart() {
        Logger.d(TAG + ":onRestart");
        super.onRestart();
        if (CommonUtils.isAppInstall(getApplication(), getPackageName)) {
            Logger.d(TAG + "+onRestart:packageInfo:" + getPackageName);
            itHasBeenInstalled = true;
            mTvStartTask.setVisibility(View.GONE);
            mLLDownloadTask.setVisibility(View.VISIBLE);
            mTvDownload.setText("打开应用");
        }
        gameAccountInfo(false);
    }

    /**
     * Called when a download starts: hides both button rows and shows the progress bar.
     */
    @Override
    public void taskStart() {
        // 隐藏开始下载按钮
        mTvStartTask.setVisibility(View.GONE);
        mLLDownloadTask.setVisibility(View.GONE);
        mPbGrogressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the helper's reported offset to the bar, cast to int.
     */
    @Override
    public void progress(long currentOffset) {
        mPbGrogressBar.setProgress((int) currentOffset);
    }

    /**
     * When the download finishes, the bar goes back to the button row labelled install, and the
     * installer is launched right away with the downloaded file.
     */
    @Override
    public void taskEnd(DownloadTask task) {
        mPbGrogressBar.setVisibility(View.GONE);
        mTvStartTask.setVisibility(View.GONE);
        mLLDownloadTask.setVisibility(View.VISIBLE);
        mTvDownload.setText("安装");
        CommonUtils.installApplication(task.getFile());
    }

    /**
     * Only type-7 events that arrive after a package name is known change the bar. Such an event
     * swaps the progress bar for the button row labelled continue download.
     */
    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEvent(RxbusEvent.class, event -> {
            if (!TextUtils.isEmpty(getPackageName))
                if (event.getType() == 7) {
                    mPbGrogressBar.setVisibility(View.GONE);
                    mLLDownloadTask.setVisibility(View.VISIBLE);
                    mTvDownload.setText("继续下载");
                    Logger.d("packageInfo:" + getPackageName);
                }
        });


    }
}

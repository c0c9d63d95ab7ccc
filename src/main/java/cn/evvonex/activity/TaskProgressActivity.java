/*
 * Shows one game's task page: header info from the GameListBean.Data passed in the intent, one tab
 * per task fetched from the game-detail API, a remaining-days badge, and a control to download,
 * install or open the game's APK. The activity registers itself as the download listener, so
 * taskStart, progress and taskEnd drive the progress bar and hand the finished file to the
 * installer. initView picks which control is visible from the download status, any saved
 * breakpoint, and whether the package parsed from the downloaded APK is installed; onRestart
 * repeats the installed check. The two tab lists start empty and are filled before initTabAndVp is
 * called.
 */
package cn.evvonex.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evvonex.R;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.base.CommonTabVpActivity;
import cn.evvonex.bean.GameDetailInfoBean;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.fragment.RewardCategoryFragment;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DateTimeUtil;
import cn.evvonex.utils.DownLoadHelper;
import cn.evvonex.utils.ImgLoader;
import cn.evvonex.widget.BackgroundImageSpan;
import cn.evvonex.widget.TextProgressBar;

import com.jakewharton.rxbinding2.view.RxView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 任务进度
 */
public class TaskProgressActivity extends CommonTabVpActivity implements DownLoadHelper.OnDownLoadListener {
    private static final String TAG = "TaskProgressActivity";

    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_apkSize)
    TextView mTvApkSize;
    @BindView(R.id.tv_bounty)
    TextView mTvBounty;
    @BindView(R.id.tv_days)
    TextView mTvDays;
    @BindView(R.id.ll_days)
    LinearLayout mLLDays;


    @BindView(R.id.ll_downloadTask)
    LinearLayout mLLDownloadTask;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.pb_progressBar)
    TextProgressBar mPbGrogressBar;
    @BindView(R.id.tv_claimBonus)
    TextView mTvClaimBonus;


    @BindView(R.id.tv_startTask)
    TextView mTvStartTask;
    /**
     * Set when the package parsed from the downloaded APK is installed; the download button then
     * opens that app instead of starting a download.
     */
    private boolean itHasBeenInstalled;
    /**
     * Parsed from the game name plus .apk inside the download helper's directory; it may be null,
     * and every caller checks for that before use.
     */
    private PackageInfo packageInfo;
    private GameListBean.Data data;
    private UserBean mUserBean;
    /**
     * Parallel to baseFragmentArrayList: entry i of each comes from task i of the detail response,
     * so the two must always be appended together.
     */
    private List<String> pageTitles = new ArrayList<>();
    private List<BaseFragment> baseFragmentArrayList = new ArrayList<>();
    String testUrl = "https://alissl.ucdl.pp.uc.cn/fs08/2020/05/14/7/123_f228266a0ec1121341e7da43596fad84.apk?yingid=wdj_web&fname=%E7%BD%91%E6%98%93%E4%BA%91%E9%9F%B3%E4%B9%90&productid=2011&pos=wdj_web%2Fdetail_normal_dl%2F0&appid=293217&packageid=200893989&apprd=293217&iconUrl=http%3A%2F%2Fandroid-artworks.25pp.com%2Ffs08%2F2020%2F05%2F09%2F2%2F106_159c0d45bea5f28cd7cc9321062c23af_con.png&pkg=com.netease.cloudmusic&did=ec32985570cc6e1b98a95642dc7db873&vcode=7001051&md5=db3c072bada9724edeacd9446f4bb65d";

    @Override
    protected void processIntent(Uri data) {

    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_task_progress;
    }

    @Override
    protected int getPageTitle() {
        return R.string.game_details;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    protected List<String> getTabTitles() {
        return pageTitles;
    }

    /**
     * Swiping between tabs is disabled and the off-screen limit equals the tab count, so every
     * task page stays alive once created.
     */
    @Override
    protected List<BaseFragment> getDataFragment() {
        getCommonVp().setScrollable(false);
        getCommonVp().setOffscreenPageLimit(getTabTitles().size());
        return baseFragmentArrayList;
    }

    @Override
    protected void initData() {
        mUserBean = GlobalInfo.INSTANCE.getUserBean();

        // The game passed by the caller under key_gamelistbean_data; the header views are filled
        // only when it is present.
        data = (GameListBean.Data) getIntent().getSerializableExtra("key_gamelistbean_data");
        if (data != null) {
            //封面
            ImgLoader.displayAllRoundedCornersBottom(this, data.getLogoUrl(), 50, mImgCover);
            mTvName.setText(data.getName());//游戏名称
            mTvApkSize.setText(String.format("%sMB", data.getApkSize()));//包的大小
            mTvBounty.setText(CommonUtils.getResString(R.string.total_bonus, data.getTaskTotalMoney()));
        }
        setTabDividerLine();
        // Sends the game id and user id formatted as strings, plus the token; tabs are built only
        // on success, and on error they stay empty with the failure just logged.
        addDisposable(ServiceFactory.getApiService().gameDetailInfo(
                String.format("%s", data.getId()),
                mUserBean.getData().getToken(),
                String.format("%s", mUserBean.getData().getId())), new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                GameDetailInfoBean gameDetailInfoB = (GameDetailInfoBean) object;
                List<GameDetailInfoBean.Task> tasks = gameDetailInfoB.getData().getTask();
                for (int i = 0; i < tasks.size(); i++) {
                    pageTitles.add(tasks.get(i).getName());
                    baseFragmentArrayList.add(RewardCategoryFragment.newInstance(tasks.get(i)));
                }
                // Runs only after both lists are filled, so the tab layout and pager see all tasks
                // at once.
                initTabAndVp();
                Logger.e("gameDetailInfo  onSuccess" + gameDetailInfoB.getCode());
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e("gameDetailInfo  onError" + msg);
            }
        });
        // These run right after the request is sent, without waiting for its result.
        getDays();
        initView();
        // throttleFirst passes the first tap and drops further taps within 500 ms, so a double tap
        // cannot start two downloads.
        addDisposable(RxView.clicks(mTvDownload).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                            // The app is opened only when both the flag and the parsed package are
                            // set; otherwise the tap starts the download.
                            if (itHasBeenInstalled && packageInfo != null) {
                                //打开其他app
                                CommonUtils.openOtherApp(packageInfo.packageName);
                            } else {
                                addDisposable(downLoadAPK());
                            }
                        }
                ));
        // The start-task button always goes to the download, with no installed check.
        addDisposable(RxView.clicks(mTvStartTask).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                            addDisposable(downLoadAPK());
                        }
                ));
    }

    /**
     * Sets the first visible control state; download status and breakpoint are looked up by the
     * APK URL, falling back to testUrl when the game has none, together with the game name.
     */
    private void initView() {
        //下载中
        if (DownLoadHelper.getInstance().status(TextUtils.isEmpty(data.getApkDownloadUrl()) ? testUrl : data.getApkDownloadUrl(), data.getName()).equals(StatusUtil.Status.RUNNING)) {
            // While a download is already running, this activity re-registers as the listener so
            // progress keeps reaching the bar.
            DownLoadHelper.getInstance().setOndownLoadListener(this);
            mTvStartTask.setVisibility(View.GONE);
            mLLDownloadTask.setVisibility(View.GONE);
            mPbGrogressBar.setVisibility(View.VISIBLE);
            Logger.d(TAG + ":" + "RUNNING");
        } else {
            //下载完成or下载未完成
            BreakpointInfo info = DownLoadHelper.getInstance().getCurrentInfo(TextUtils.isEmpty(data.getApkDownloadUrl()) ? testUrl : data.getApkDownloadUrl(), data.getName());
            packageInfo = CommonUtils.packageInfo(DownLoadHelper.getInstance().getFile().getPath() + File.separator + data.getName() + ".apk");
            // Installed takes priority over a saved breakpoint; if neither holds, the views keep
            // their layout defaults.
            if (packageInfo != null && CommonUtils.isAppInstall(getApplication(), packageInfo.packageName)) {  //已安装
                Logger.d("packageInfo:" + packageInfo.packageName);
                itHasBeenInstalled = true;
                mTvStartTask.setVisibility(View.GONE);
                mLLDownloadTask.setVisibility(View.VISIBLE);
                mTvDownload.setText("\u6253\u5f00\u5e94\u7528");
            } else {    //存在下载记录
                // A breakpoint record means the APK was at least partly downloaded before, so the
                // download row is shown with its download label.
                if (info != null) {
                    itHasBeenInstalled = false;
                    mTvStartTask.setVisibility(View.GONE);
                    mLLDownloadTask.setVisibility(View.VISIBLE);
                    mTvDownload.setText("\u4e0b\u8f7d\u5b89\u88c5");
                }
            }
        }
    }

    private void getDays() {
        int days = DateTimeUtil.getRemainderDays(data.getTaskEndTime());
        Drawable drawable = getResources().getDrawable(R.drawable.shape_gray_days_background);
        SpannableString spannableString = new SpannableString(CommonUtils.getResString(R.string.remaining_days, days));
        // One background span goes on each digit of the day count, starting at character 4 of the
        // formatted text. For days = 12, endIndex is 2, so characters 4 and 5 get spans and the
        // loop stops; it also stops at the end of the string if that comes first.
        int endIndex = String.format("%s", days).length();
        for (int i = 4; i < spannableString.length() && endIndex != 0; i++) {
            BackgroundImageSpan span = new BackgroundImageSpan(drawable);
            spannableString.setSpan(span, i, i + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            endIndex--;
        }
        mTvDays.setText(spannableString);
    }

    /**
     * Asks for both storage permissions first; only on grant does it start the task with this
     * activity as listener, and a denial does nothing. Callers add the returned Disposable so the
     * request is released with the activity.
     */
    private Disposable downLoadAPK() {
        return new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(granted -> {
                    if (granted) {
                        DownLoadHelper.getInstance().startTask(data.getApkDownloadUrl(), data.getName(), this);
                    }
                });
    }

    @Override
    protected void onRestart() {
        Logger.d(TAG + ":" + "onRestart");
        super.onRestart();
        // Re-checks installation when the activity comes back to the foreground; it only switches
        // to the installed state and never back.
        packageInfo = CommonUtils.packageInfo(DownLoadHelper.getInstance().getFile().getPath() + File.separator + data.getName() + ".apk");
        if (packageInfo != null && CommonUtils.isAppInstall(getApplication(), packageInfo.packageName)) {  //已安装
            Logger.d(TAG + "+onRestart:" + "packageInfo:" + packageInfo.packageName);
            itHasBeenInstalled = true;
            mTvStartTask.setVisibility(View.GONE);
            mLLDownloadTask.setVisibility(View.VISIBLE);
            mTvDownload.setText("\u6253\u5f00\u5e94\u7528");
        }
    }

    /**
     * 开始下载
     */
    @Override
    public void taskStart() {
        mPbGrogressBar.setVisibility(View.VISIBLE);
        mTvStartTask.setVisibility(View.GONE);
    }

    /**
     * 下载进度
     */
    @Override
    public void progress(long currentOffset) {
        mPbGrogressBar.setProgress((int) currentOffset);
    }

    /**
     * 下载结束，安装apk
     */
    @Override
    public void taskEnd(DownloadTask task) {
        // Once the installer returns, onRestart switches the row to its installed state if the
        // package is then present.
        mPbGrogressBar.setVisibility(View.GONE);
        mTvStartTask.setVisibility(View.GONE);
        mLLDownloadTask.setVisibility(View.VISIBLE);
        CommonUtils.installApplication(task.getFile());
    }
}

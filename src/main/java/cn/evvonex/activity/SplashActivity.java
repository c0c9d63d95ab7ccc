/*
 * Start-up screen that sends the user either to MainActivity or to the login page, with an
 * optional forced update first. afterCreate reads any stored user JSON into GlobalInfo and sets
 * hasLogin; when there is none, it starts the install-parameter lookups instead. onStart then
 * posts mRunnable, which asks for phone-state permission and calls initVersion. The version
 * response is saved to SPUtils and MyApplication statics. A higher server version code opens the
 * update dialog; otherwise, or on a request error, showAdsRandomly leads to toHome. The update
 * path gets storage permission, shows a progress dialog and downloads through DownLoadHelper,
 * whose callbacks here move the bar and install the file.
 */
package cn.evvonex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyravo.BuildConfig;
import cn.evvonex.MyApplication;
import cn.evvonex.R;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.bean.OpenScreenAdBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.bean.VersionBean;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DownLoadHelper;
import cn.evvonex.utils.ImgLoader;
import cn.evvonex.utils.MsaHelper;
import cn.evvonex.utils.SPUtils;
import cn.evvonex.widget.CommonInputBuilderDialog;
import cn.evvonex.widget.TextProgressBar;
import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.liulishuo.okdownload.DownloadTask;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xinstall.XInstall;
import com.xinstall.listener.XInstallAdapter;
import com.xinstall.model.XAppData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the download listener, so progress and taskEnd act on the alertDialog and
 * textProgressBar fields that showProgressDialog fills.
 */
public class SplashActivity extends BaseTitleActivity implements DownLoadHelper.OnDownLoadListener {
    @BindView(R.id.splash_container)
    FrameLayout mFramlContainer;
    @BindView(R.id.img_logo_bg)
    ImageView mImgLogoBg;
    private AlertDialog alertDialog;
    private TextProgressBar textProgressBar;
    private static final String TAG = "SplashActivity";
    /**
     * Set only by initDate and read by toHome to choose between the main screen and the login
     * page.
     */
    private boolean hasLogin = false;
    /**
     * Stays false until showAdsRandomly, so every onStart before that point reposts the version
     * check.
     */
    private boolean prohibitLoadingAds;
    private static final int AD_TIME_OUT = 3000;
    private Handler mHandler = new Handler();
    /**
     * Runs on the main thread 30 ms after onStart; onStop cancels it if the activity is stopped
     * before then.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // onStart fires again whenever the activity returns to the foreground, so this skips a
            // second version check while the download progress dialog is on screen.
            if (alertDialog == null || !alertDialog.isShowing()) {
                // The granted flag is only logged; initVersion runs whether the permission was
                // granted or denied.
                addDisposable(new RxPermissions(SplashActivity.this).request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
                    LogUtils.i("Splash granted=" + granted);
                    initVersion();
                }));
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Once showAdsRandomly has set the flag, a later onStart no longer starts the check again.
        if (!prohibitLoadingAds) {
            mHandler.postDelayed(mRunnable, 30);
        }

        Logger.d(TAG+"onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void afterCreate() {
        ButterKnife.bind(this);
        hideBackIcon();
        hideDividerLine();
        hideTitleBar();
        initDate();
    }


    /**
     * An empty string (the default when the key is missing) counts as logged out. Only the
     * logged-out branch requests install parameters. The logged-in branch parses the JSON into
     * GlobalInfo, where initVersion reads the token and id.
     */
    private void initDate() {
        String userInfo = SPUtils.getSPString("yuelangame_userinfo", "");
        if (TextUtils.isEmpty(userInfo)) {
            hasLogin = false;
            getInstallParam();
        } else {
            hasLogin = true;
            // the stored user info holds the login token, so it is not written to the log
            Logger.e(TAG+"本地用户信息已读取");
            UserBean userBean = CommonUtils.getGson().fromJson(userInfo, UserBean.class);
            GlobalInfo.INSTANCE.setUserInfo(userBean);

        }
    }

    private void toHome() {
        // Several callbacks can reach this method. After the first call has called finish, the
        // guard turns every later call into a no-op.
        if (isFinishing()) return;
        mImgLogoBg.setVisibility(View.INVISIBLE);
        mFramlContainer.removeAllViews();
        if (hasLogin) {
            Intent intent;
            // Extras from the launching intent are forwarded under new keys: name becomes
            // gameName, id becomes gameId and url becomes gameUrl. isShortcut defaults to false
            // when absent.
            boolean isShortcut = getIntent().getBooleanExtra("isShortcut", false);
            String name = getIntent().getStringExtra("name");
            String uid = getIntent().getStringExtra("id");
            String url = getIntent().getStringExtra("url");
            Log.d(TAG, "Splash: isShortcut = " + isShortcut + "，name = " + name + "，uid = " + uid+",url" + url);
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("isShortcut", isShortcut);
            intent.putExtra("gameName", name);
            intent.putExtra("gameId", uid);
            intent.putExtra("gameUrl", url);
            startActivity(intent);
        } else {
            Logger.e(TAG+"本地用户信息为空");
            goLoginPage();
        }
        // Finishing in both branches takes the splash screen off the back stack.
        finish();
    }

    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                    }
                }));
    }


    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getPageTitle() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    public void taskStart() {
    }

    @Override
    public void progress(long progress) {
        // The bar exists only after showProgressDialog has run; values reported before that are
        // dropped. The long is narrowed to int as-is.
        if (textProgressBar != null) {
            textProgressBar.setProgress((int) progress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // Clearing with a null token drops every pending runnable and message, not only
            // mRunnable.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void taskEnd(DownloadTask task) {
        // Acts only while the progress dialog exists. Nulling alertDialog also lets the onStart
        // runnable run again if the activity comes back.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
            // When the downloaded file is missing, the user goes home. When it exists, the
            // activity hands it to the installer and stays on this screen.
            if (!task.getFile().exists()) {
                CommonUtils.showShortToast("下载资源不存在！");
                toHome();
                return;
            }
            CommonUtils.installApplication(task.getFile());

        }
    }

    public void showProgressDialog(Activity mContext) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_progress, null);
        textProgressBar = dialogView.findViewById(R.id.pb_progressBar);
        // Not cancelable, so the dialog stays until taskEnd dismisses it. The transparent window
        // background leaves only the inflated layout visible.
        alertDialog = new AlertDialog.Builder(mContext).setCancelable(false).setView(dialogView).create();
        Window window = alertDialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!mContext.isFinishing()) {
            try {
                alertDialog.show();
                // The size is applied after show, as a fraction of the display. On a 1080×2340
                // display the dialog becomes (int)(1080×0.9)=972 wide and (int)(2340×0.5)=1170
                // tall.
                Display display = mContext.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                lp.width = (int) (display.getWidth() * 0.9);
                lp.height = (int) (display.getHeight() * 0.5);
                alertDialog.getWindow().setAttributes(lp);
            } catch (Exception e) {
            }
        }
    }

    private void initVersion() {
        // With no stored user, the request sends an empty token and id 0L, together with the app
        // package name.
        UserBean userInfo = GlobalInfo.INSTANCE.getUserBean();
        addDisposable(ServiceFactory.getApiService().getVersionInfo(userInfo != null ? userInfo.getData().getToken() : "",
                userInfo != null ? userInfo.getData().getId() : 0L, AppUtils.getAppPackageName()), new BaseObserver<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                Logger.e(TAG+"getVersionInfo  onSuccess");
                // Every field saved here is read later from SPUtils by key. The WeChat id and
                // secret are also copied into MyApplication statics for direct access.
                SPUtils.putSPString("official_qq", versionBean.getData().getKefu_qq());
                SPUtils.putSPString("official_wx", versionBean.getData().getKefu_wechat());
                SPUtils.putSPString("aiBianXianAppId", versionBean.getData().getAiBianXian().getAppId());
                SPUtils.putSPString("aiBianXianKey", versionBean.getData().getAiBianXian().getAppKey());
                SPUtils.putSPString("moGuAppId", versionBean.getData().getMoGu().getAppId());
                SPUtils.putSPString("moGuKey", versionBean.getData().getMoGu().getAppKey());
                SPUtils.putSPString("yiPingKey", versionBean.getData().getYiPing().getAppKey());
                SPUtils.putSPString("xiaoManKey", versionBean.getData().getYiPing().getAppKey());
                SPUtils.putSPString("xiaoManSecretKey", versionBean.getData().getYiPing().getSecretKey());
                SPUtils.putSPString("bottom_navigation_cofig", versionBean.getData().getBottomNavigationConfig());
                SPUtils.putSPString("oaid_cert", versionBean.getData().getOaidCert());
                SPUtils.putSPString("wxAppSecret", versionBean.getData().getWxAppSecret());
                SPUtils.putSPString("wxAppID", versionBean.getData().getWxAppID());
                MyApplication.wxAppid = versionBean.getData().getWxAppID();
                MyApplication.wxAppSecret = versionBean.getData().getWxAppSecret();
                String oaidConfig = versionBean.getData().getOaidCert();

                // Device ids are requested only when a certificate string came back and the device
                // runs API 29 or newer. The returned id is saved under key_oaid.
                if (!oaidConfig.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    new MsaHelper(oid -> SPUtils.putSPString("key_oaid", oid))
                        .getDeviceIds(SplashActivity.this, oaidConfig);
                }
                // The server version code must be a decimal integer string. For example, "12"
                // against a VERSION_CODE of 11 opens the update dialog, while "11" or lower goes
                // on to showAdsRandomly.
                if (Integer.parseInt(versionBean.getData().getAndroid_version_code()) > BuildConfig.VERSION_CODE) {
                    isNeedToUpdate(true,
                            versionBean.getData().getAndroid_apk_download_url(),
                            versionBean.getData().getAndroid_version_code());
                } else {
                    showAdsRandomly();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e(TAG+"getVersionInfo  onError");
                showAdsRandomly();
            }
        });

    }

    /**
     * Does nothing when the flag is false. The dialog cannot be cancelled, and its dismiss and
     * cancel callbacks are empty, so confirming is the only way forward.
     */
    public void isNeedToUpdate(boolean isNeedToUpdate, String appDownloadUrl, String mVersionCode) {
        if (isNeedToUpdate) {
            CommonInputBuilderDialog dialog = new CommonInputBuilderDialog.Builder()
                    .showTitleBar(true)
                    .setShowLeftRightButton(true)
                    .setTitle(R.string.update_tip)
                    .setExtraMsgDetail(R.string.version_tip)
                    .setCancelable(false)
                    .setLeftBtnName("")
                    .setRightBtnName("立即更新")
                    .setListener(new CommonInputBuilderDialog.OnInputClickListener() {
                        @Override
                        public void onInputConfirm(String result, int unit) {
                            Logger.d("onInputConfirm");
                            // Confirmation leads to the storage-permission request. Its result is
                            // not kept, so the subscription is not added to addDisposable.
                            downLoadAPK(appDownloadUrl, mVersionCode);
                        }

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onInputCancel() {
                        }
                    })
                    .create();
            dialog.show(getSupportFragmentManager(), "input-prompt");
        }
    }

    private Disposable downLoadAPK(String appDownloadUrl, String mVersionCode) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The permission result arrives on the main thread. Granted shows the progress dialog
        // before starting the task, so progress has a bar to update; denied skips the update and
        // goes home.
        return rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        showProgressDialog(SplashActivity.this);
                        DownLoadHelper.getInstance().startTask(appDownloadUrl, mVersionCode, SplashActivity.this);
                    } else {
                        toHome();
                    }
                });
    }

    /**
     * Two independent callbacks; neither waits for the other or for the version check.
     */
    private void getInstallParam() {
        XInstall.getInstallParam(new XInstallAdapter() {
            @Override
            public void onInstall(XAppData appData) {
                String channelCode = appData.getChannelCode();
                String udObj = appData.getExtraData().get("uo");
                // A channel code takes priority and is wrapped as JSON. For example, "A1" becomes
                // {"qudaoId":"A1"}. Without one, the raw "uo" extra is used. When both are empty,
                // installUo keeps its previous value.
                if (channelCode != null && !channelCode.isEmpty()) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("qudaoId", channelCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MyApplication.installUo = data.toString();
                } else if (udObj != null && !udObj.isEmpty()) {
                    MyApplication.installUo = udObj;
                }
            }
        });
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {

            @Override
            public void onInstall(AppData appData) {
                // The channel is preferred over the params data. When both are empty, nothing is
                // written to SPUtils.
                if (!TextUtils.isEmpty(appData.getChannel())) {
                    SPUtils.putSPString("openInstall_installParam", appData.getChannel());
                } else if (!TextUtils.isEmpty(appData.getParamsData())) {
                    SPUtils.putSPString("openInstall_installParam", appData.getParamsData());
                }
                Logger.e(TAG+"ShareTrace appData=" + appData.toString());
            }

            @Override
            public void onError(int code, String reason) {
                Logger.e(TAG+"ShareTrace Get install trace info error. code=" + code + ",msg=" + reason);
            }
        });
    }

    private void showAdsRandomly() {
        // Setting the flag before toHome keeps a later onStart from rerunning the version check.
        prohibitLoadingAds = true;

        toHome();
    }

    /**
     * 开屏广告
     */
    private void loadLocalAd() {
        // Clears the container before building the ad views. The skip label is added after the
        // image so it draws on top, at the top end with 20dp and 15dp margins. It stays hidden
        // until the image is ready.
        mFramlContainer.removeAllViews();
        TextView mTvSkip = new TextView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        layoutParams.topMargin = CommonUtils.dip2px(20);
        layoutParams.rightMargin = CommonUtils.dip2px(15);
        mTvSkip.setVisibility(View.GONE);
        mTvSkip.setLayoutParams(layoutParams);
        mTvSkip.setBackground(CommonUtils.getResource().getDrawable(R.drawable.shape_see_through_bg));
        mTvSkip.setText("跳过");
        mTvSkip.setPadding(CommonUtils.dip2px(15),
                CommonUtils.dip2px(5),
                CommonUtils.dip2px(15),
                CommonUtils.dip2px(5));
        mTvSkip.setTextColor(getResources().getColor(R.color.white));
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHome();
            }
        });
        ImageView mImgAd = new ImageView(this);
        mImgAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mFramlContainer.addView(mImgAd, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFramlContainer.addView(mTvSkip);
        addDisposable(ServiceFactory.getApiService().openScreenAd(0L, "0_start_up_img_ad"), new BaseObserver<OpenScreenAdBean>() {
            @Override
            public void onSuccess(OpenScreenAdBean openScreenAdBean) {
                Logger.e(TAG+"openScreenAd  onSuccess");
                // A null response, null data or an empty list goes straight home. Otherwise only
                // the first entry's image and URL are used.
                if (openScreenAdBean != null && openScreenAdBean.getData() != null && openScreenAdBean.getData().size()>0) {
                ImgLoader.openScreenAd(SplashActivity.this,
                        openScreenAdBean.getData().get(0).getImgUrl(),
                        mImgAd,
                        new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                Logger.d(TAG+"openScreenGif+onLoadFailed");
                                toHome();
                                // Returning false leaves Glide's own failure handling in place
                                // after the navigation.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                Logger.d(TAG+"openScreenGif+onResourceReady");
                                // The label starts at 10. interval emits 0 to 9, one per second,
                                // and the map turns each value i into 10-(i+1), giving 9 down to
                                // 0. At 0 the screen goes home, 10 seconds after the image
                                // appeared.
                                int count = 10;
                                mTvSkip.setVisibility(View.VISIBLE);
                                mTvSkip.setText(CommonUtils.getResString(R.string.openScreen_countTime, count));
                                addDisposable(Observable.interval(1, TimeUnit.SECONDS)
                                        .take(count)
                                        .map(increaseTime -> (count - (increaseTime + 1)))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(time -> {
                                            if (time == 0) {
                                                Logger.d("跳过(" + time + ")");
                                                toHome();
                                            } else {
                                                Logger.d("跳过(" + time + ")");
                                                mTvSkip.setText(CommonUtils.getResString(R.string.openScreen_countTime, time));
                                            }
                                        }));
                                return false;
                            }
                        });
                // A tap runs toHome first, which starts the next screen and finishes this one. The
                // web page for the ad's open URL is then started on top of it.
                mImgAd.setOnClickListener(v -> {
                    toHome();
                    Bundle b1 = new Bundle();
                    b1.putString("key_openurl", openScreenAdBean.getData().get(0).getOpenUrl());
                    BaseWebViewActivity.startActivity(SplashActivity.this, BaseWebViewActivity.class, b1, BaseWebViewActivity.COMMON_OPEN_URL_WEB);
                });
                }else {
                    toHome();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e(TAG+"openScreenAd  onSuccess");
                toHome();
            }
        });
    }
}

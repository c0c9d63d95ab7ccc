/*
 * Runs a video sign-in: with the title bar hidden, it reads the sign type and request id from the
 * intent and, for every sign type, calls adDo. adDo posts a signed request to the ad endpoint; on
 * success it posts the reward bean and RxbusEvent(4) on RxBus for other screens and finishes, and
 * on error it just finishes.
 */
package cn.evvonex.activity;

import android.content.Intent;

import cn.evvonex.R;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.UserBean;
import cn.evvonex.bean.VideoSignRewardsBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.RxBus;
import cn.evvonex.utils.SignUtil;

import com.orhanobut.logger.Logger;

import java.util.Calendar;

/**
 * 激励视频签到
 */
public class VideoSignActivity extends BaseTitleActivity {
    private static final String TAG = "VideoSignActivity";
    public static final String SIGN_TYPE = "sign_type";
    /**
     * Default used when the intent has no sign_type extra; that value falls into the switch's
     * default branch.
     */
    private String signType = "0";
    /**
     * Overwritten from the intent; getStringExtra gives null if requestId is absent, which then
     * appears as the text null in the signed string.
     */
    private String requestId = "";//视频签到REQID

    private boolean mIsLoaded = false;//广告加载是否成功
    private boolean mHasShowDownloadActive = false;

    /**
     * Records whether the last adDo call succeeded.
     */
    private boolean signSuccess;

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_video_sign;
    }

    @Override
    protected int getPageTitle() {
        return 0;
    }

    @Override
    protected void afterCreate() {
        hideBackIcon();
        hideDividerLine();
        hideTitleBar();
        getExtraInfo();
        //根据类型 ，加载全屏or激励视频
        switch (signType) {
            case "openAdVideo":
                loadFullVideo();
                break;
            case "openRewardVideo":
                loadRewardVideoAd();
                break;
            default:
                loadFullVideo();
                break;
        }
    }


    private void getExtraInfo() {
        Intent intent = getIntent();
        // With no intent, the default type and request id stay in place.
        if (null == intent) {
            return;
        }
        if (intent.getStringExtra(SIGN_TYPE) != null) {
            this.signType = intent.getStringExtra(SIGN_TYPE);
        }
        this.requestId = intent.getStringExtra("requestId");
    }

    private void adDo() {
        UserBean mUserBean = GlobalInfo.INSTANCE.getUserBean();
        long timestamp = Calendar.getInstance().getTimeInMillis();
        // The signature covers type, request id and timestamp joined with no separator, then the
        // key constant; type openRewardVideo, id r1 and timestamp 1700 give openRewardVideor11700
        // before the key. The same timestamp is sent beside it.
        String sign = SignUtil.videoSign(signType + requestId + timestamp + "YOUR_APP_KEY");
        addDisposable(ServiceFactory.getApiService().adDo(
                mUserBean.getData().getToken(),
                mUserBean.getData().getId(),
                signType,
                requestId,
                timestamp,
                sign
        ), new BaseObserver<VideoSignRewardsBean>() {
            @Override
            public void onSuccess(VideoSignRewardsBean bean) {
                Logger.d(TAG + "signInDo onSuccess:" + bean.getSignType());
                //视频完成
                signSuccess = true;
                RxBus.getInstance().post(bean);
                RxBus.getInstance().post(new RxbusEvent(4));
                // Finishing on both outcomes means the screen never stays open after the request
                // completes.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                signSuccess = false;
                finish();
            }
        });
    }

    // No ad SDK here: the stand-in video counts as watched at once.
    private void loadRewardVideoAd() {
        adDo();
    }

    private void loadFullVideo() {
        adDo();
    }

    public interface OnListener {
        void onVideoComplete();
    }
}

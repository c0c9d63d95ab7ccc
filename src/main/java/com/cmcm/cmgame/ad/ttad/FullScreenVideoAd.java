/*
 * Loads and shows a full-screen video ad, with AdCache's full-screen cache as the first source and
 * the SDK loader as the second. loadAd runs only when no load is in flight and no ad is held; it
 * binds a cached ad if one is available, and otherwise requests one, saves it to the cache and
 * binds it. show plays the held ad and clears hasAd; with no ad held, it reports a miss and starts
 * a load. The shared fullScreenListener forwards show, click, completion, skip and close to the
 * caller's RewardAdListener and loads the next ad on close.
 */
package com.cmcm.cmgame.ad.ttad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.cache.AdCache;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdReport;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ActivityProvider;
import com.cmcm.cmgame.utils.GameAdUtils;

public class FullScreenVideoAd {
    private static final String TAG = "gamesdk_FullScreen";

    private Activity activity;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private TTFullScreenVideoAd fullScreenAd = null;

    /**
     * Starts as an empty string, so a show before any load reaches loadAd with an empty id and
     * stops there.
     */
    private String adId = "";
    private String gameName = "";
    private String gameId;

    /**
     * loading is true from the request until onError or onFullScreenVideoAdLoad, and hasAd from
     * binding until show; canLoad refuses while either is set.
     */
    private boolean loading = false;
    private boolean hasAd = false;
    private RewardAdListener rewardListener;

    /**
     * Set by each show call; it picks which of the two report labels reportAction and onError use.
     */
    private boolean isSupplement = false;

    /**
     * Reset on each onAdShow, so only the first bar click of a showing sends the extra action 5
     * report.
     */
    private boolean barClicked = false;

    public FullScreenVideoAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * adId must be non-null because isEmpty is called on it; an empty id ends the call after the
     * canLoad gate.
     */
    public void loadAd(final String adId, String gameName, String gameId) {
        if (!canLoad()) {
            GameLog.debug(TAG, "loadAd not need to load Ad and mLoading: " + loading + " mHasAd: " + hasAd);
            return;
        }

        if (adId.isEmpty()) {
            return;
        }

        if (null == adNative) {
            try {
                // The loader is built from ActivityProvider's activity, not the stored one; if
                // creation fails, the call returns and a later call retries.
                adNative = TTAdSdk.getAdManager().createAdNative(ActivityProvider.getActivity());
            } catch (Exception e) {
                Log.e(TAG, "context", e);
                AdReport.reportError("createAdNative-全屏视频补量", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        // The stored id starts as an empty string, so the first non-empty id always builds a slot,
        // and any later id change rebuilds it.
        if (null == adSlot || !this.adId.equals(adId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        }

        GameLog.debug(TAG, "loadAd mFullScreenAdID: " + adId);

        this.adId = adId;
        this.gameName = gameName;
        this.gameId = gameId;

        // If the cache yields an ad, it is bound right away with no request, and loading never
        // becomes true.
        final TTFullScreenVideoAd ad = AdCache.getFullScreenCache().peek();
        if (ad != null) {
            GameLog.debug(TAG, "loadFullScreenAd peek return");
            bindFullScreenAd(ad);
            return;
        }

        // Set before the request so that calls made during the load are turned away by canLoad.
        loading = true;
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                GameLog.error(TAG,"loadAd onError mFullScreenAdID: " + FullScreenVideoAd.this.adId + " code: " + i + " message: " + s);
                FullScreenVideoAd.this.reportAction((byte) 21);
                AdReport.reportError("onError-" + (isSupplement ? "全屏视频补量" : "游戏内全屏视频"), i, s);

                FullScreenVideoAd.this.loading = false;
                FullScreenVideoAd.this.hasAd = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                GameLog.debug(TAG, "FullVideoAd loaded");
                FullScreenVideoAd.this.loading = false;

                // A null result leaves no ad held, so the next loadAd call can try again.
                if (ad == null) {
                    FullScreenVideoAd.this.hasAd = false;
                    return;
                }
                AdCache.getFullScreenCache().save(ad);
                FullScreenVideoAd.this.bindFullScreenAd(ad);
            }

            @Override
            public void onFullScreenVideoCached() {
                GameLog.debug(TAG, "FullVideoAd video cached");
            }
        });
    }

    /**
     * Used by both the cache path and the fresh-load path; it marks an ad as ready and attaches
     * the shared listener.
     */
    private void bindFullScreenAd(TTFullScreenVideoAd ad) {
        hasAd = true;
        fullScreenAd = ad;
        fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
    }

    /**
     * One listener for every bound ad; it reads fullScreenAd, gameId and rewardListener when each
     * callback fires, so it reports with the values current at that time.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        boolean videoCompleted = false;

        @Override
        public void onAdShow() {
            // Tells the cache that the currently bound ad was shown, and resets the per-showing
            // flags.
            AdCache.getFullScreenCache().onShown(fullScreenAd);
            videoCompleted = false;
            barClicked = false;
            GameLog.debug(TAG, "FullVideoAd show");
            reportAction((byte) 1);
            GameAdUtils.onAdAction(gameId, 4, 1);
            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            GameLog.debug(TAG, "FullVideoAd bar click");
            if (!barClicked){
                reportAction((byte) 5);
            }
            barClicked = true;
            reportAction((byte) 2);
            GameAdUtils.onAdAction(gameId, 4, 2);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            GameLog.debug(TAG, "FullVideoAd close");
            reportAction((byte) 20);

            GameAdUtils.onAdAction(gameId, 4, 3);

            if (rewardListener!=null){
                rewardListener.onAdClose();
            }

            // hasAd was cleared in show, so canLoad passes unless a load is already running, and
            // the next ad is fetched after every close.
            loadAd(adId, gameName, gameId);
        }

        @Override
        public void onVideoComplete() {
            videoCompleted = true;
            GameLog.debug(TAG, "FullVideoAd complete");
            reportAction((byte) 22);
            if (rewardListener!=null){
                rewardListener.onAdPlayComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            GameLog.debug(TAG, "FullVideoAd skipped");
            reportAction((byte) 25);
            GameAdUtils.onAdAction(gameId, 4, 4);
            if (rewardListener!=null){
                rewardListener.onSkippedVideo();
            }
        }
    };

    /**
     * Chooses the supplement label or the in-game label based on the last show call, and sends the
     * stored adId and gameName.
     */
    private void reportAction(byte adAction) {
        String adGameName = isSupplement ? "全屏视频补量" : "游戏内全屏视频";
        gamemoneysdk_sdk_ad_action reportHelper = new gamemoneysdk_sdk_ad_action();
        reportHelper.doReportEx("key_ad_tt", adId, gameName, adAction, adGameName,
                gameName, "全屏视频", "穿山甲");
    }


    /**
     * Stores the listener and label before playing, so callbacks from this showing use them. hasAd
     * is cleared at once, so the same ad cannot be shown again and a new load is allowed.
     */
    public boolean show(boolean isSupplement, RewardAdListener rewardAdListener) {
        this.rewardListener = rewardAdListener;
        if (rewardListener != null) {
            rewardAdListener.setAdChannel("穿山甲");
        }
        this.isSupplement = isSupplement;
        if (hasAd && activity != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
            hasAd = false;
            return true;
        }
        // Miss path: reports action 4 and starts a load; canLoad may still skip the load if one is
        // already running or an ad is held with no activity.
        reportAction((byte) 4);
        loadAd(adId, gameName, gameId);
        return false;
    }

    private boolean canLoad() {
        return !loading &&!hasAd;
    }

    /**
     * Detaches the listener from the held ad, but hasAd keeps its value; if it was true, a later
     * show returns false and its loadAd is refused by canLoad.
     */
    public void release() {
        activity = null;
        adSlot = null;
        adNative = null;
        if (null != fullScreenAd) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(null);
            fullScreenAd = null;
        }
    }
}

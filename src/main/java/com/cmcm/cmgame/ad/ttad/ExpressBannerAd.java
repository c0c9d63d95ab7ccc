/*
 * Loads one template banner ad through the ad SDK, keeps its rendered view, and places that view
 * into a caller-supplied container when asked. loadBannerAd builds or reuses an AdSlot, requests
 * one ad, binds the shared interaction listener and the dislike callback, and starts rendering;
 * onRenderSuccess then stores the resulting view in adView. showBanner and renderBanner move
 * adView into the container and start the next load right away. The state field links the two
 * paths: a show request that arrives before any view exists sets state 2, and the next successful
 * render completes that show. setContainer must be called before showBanner, which otherwise
 * returns false.
 */
package com.cmcm.cmgame.ad.ttad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.GameConfig;
import com.cmcm.cmgame.report.AdReport;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;

import java.util.List;

public class ExpressBannerAd {
    private static final String TAG = "gamesdk_ExpressBanner";

    /**
     * Used to create the SDK loader and to attach the dislike dialog; release sets it to null.
     */
    private Activity activity;
    // 1 = shown, 2 = show once rendered, 3 = idle
    private int state = 3;

    private ViewGroup container;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    private TTAdNative adNative;
    private AdSlot adSlot;

    /**
     * Last view delivered by onRenderSuccess; it is never cleared after a show, so a later show
     * re-adds the same view until a newer render replaces it.
     */
    private View adView;

    /**
     * Kept from the last successful loadBannerAd call so reloadAd can repeat the request and
     * reportAction can tag its reports.
     */
    private String adId;
    private String gameId;
    private String gameName;


    public ExpressBannerAd(Activity activity) {
        this.activity = activity;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    private void reloadAd() {
        loadBannerAd(adId, gameId, gameName);
    }

    /**
     * An empty adId is only logged; no field changes and no request is made.
     */
    public void loadBannerAd(String adId, final String gameId, String gameName) {
        if (TextUtils.isEmpty(adId)) {
            GameLog.debug(TAG, "loadBannerAd codeId is empty");
            return;
        }

        GameLog.debug(TAG, "loadBannerAd ADId:" + adId);
        // Width 320 and height 0 are used when GameConfig has no banner config; otherwise both
        // values come from that config.
        int bannerW = 320;
        int bannerH = 0;
        if (GameConfig.getBannerConfig() != null) {
            bannerW = GameConfig.getBannerConfig().getExpress_width();
            bannerH = GameConfig.getBannerConfig().getExpress_height();
        }
        // The slot is rebuilt only on the first call or when the ad id changes; once adSlot is
        // set, this.adId is already non-null because it is assigned right after the first build.
        if (adSlot == null || !this.adId.equals(adId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setExpressViewAcceptedSize(bannerW, bannerH)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }

        this.adId = adId;
        this.gameId = gameId;
        this.gameName = gameName;

        // The loader is created once and then reused; if creation throws, the error is reported
        // and this load ends, so the next call tries again.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                Log.e("TAG", "context", e);
                AdReport.reportError("createAdNative-模板banner", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                GameLog.debug(TAG, "loadExpressBannerAd  onError - code: " + i + " message: " + s);
                reportAction((byte) 21);
                AdReport.reportError("onError-模板banner", i, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad is used: listeners are bound to it, it is rendered, and it is
                // removed from the list; the rendered view arrives later through onRenderSuccess.
                if (!list.isEmpty()) {
                    GameLog.debug(TAG, "load success express : " + list.size());
                    bindAdListeners(list);
                    list.get(0).render();
                    list.remove(0);
                }
            }
        });
    }

    /**
     * One interaction listener is created and shared by every loaded ad, while a new dislike
     * callback is made per load; picking a dislike reason empties the container.
     */
    private void bindAdListeners(List<TTNativeExpressAd> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (interactionListener == null) {
            createInteractionListener();
        }

        TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String value) {
                GameLog.debug(TAG, "express dislike:" + value);
                container.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        };

        if (list.size() > 0) {
            list.get(0).setExpressInteractionListener(interactionListener);
            list.get(0).setDislikeCallback(activity, dislikeInteractionCallback);
        }
    }

    private void createInteractionListener() {
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                reportAction((byte) 2);
                GameAdUtils.onAdAction(gameName, 7, 2);
            }

            @Override
            public void onAdShow(View view, int i) {
                reportAction((byte) 1);
                GameAdUtils.onAdAction(gameName, 7, 1);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                reportAction((byte) 40);
                GameLog.debug(TAG, "express onRenderFail:" + i + ":" + s);
            }

            // Keeps the new view, and if a show was requested while no view existed (state 2),
            // finishes that show now.
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                adView = view;
                if (state == 2) {
                    renderBanner();
                }
            }
        };
    }

    /**
     * Without a container nothing changes, and state keeps its current value.
     */
    public void hideBanner() {
        if (container != null) {
            container.setVisibility(View.GONE);
            state = 3;
        }
    }

    public boolean showBanner() {
        if (container == null) {
            return false;
        }
        return renderBanner();
    }

    /**
     * Returns true only when a view was actually placed in the container.
     */
    private boolean renderBanner() {
        if (container == null) {
            state = 3;
            return false;
        }

        // No view yet: record the pending show as state 2 and start a load, so onRenderSuccess
        // calls back here once rendering finishes.
        if (adView == null) {
            state = 2;
            reloadAd();
            return false;
        }
        // After the view is placed, another load starts at once so a fresh view is ready for the
        // next show; state 1 keeps that render from showing itself.
        try {
            state = 1;
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
            reloadAd();
            return true;
        } catch (Exception e) {
            Log.e("TAG", "context", e);
            return false;
        }
    }

    /**
     * Drops the activity, listener and loader, while adSlot, adView and container are kept.
     */
    public void release() {
        this.activity = null;
        interactionListener = null;
        adNative = null;
    }

    /**
     * Sends one action report that uses gameId in both game fields, along with the stored adId.
     */
    private void reportAction(byte action) {
        gamemoneysdk_sdk_ad_action reportHelper = new gamemoneysdk_sdk_ad_action();
        reportHelper.doReportEx(gameId, adId, "", action, "模板banner",
                gameId, "模板banner", "穿山甲");
    }
}

/*
 * Loads one template interstitial ad, keeps the loaded ad object, and shows it over the activity
 * on request. loadAd builds or reuses an AdSlot, requests one ad, stores the first result in
 * expressAd, binds the shared listener and starts rendering. showAd shows expressAd, clears it,
 * then starts the next load; if nothing is loaded, it sets state 2 and loads, and onRenderSuccess
 * then shows the ad. Unlike the banner's view, expressAd is cleared on each show, so a loaded ad
 * is shown at most once.
 */
package com.cmcm.cmgame.ad.ttad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.GameConfig;
import com.cmcm.cmgame.report.AdReport;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;

import java.util.List;

public class ExpressInteractionAd {
    private static final String TAG = "gamesdk_ExpressInterac";
    /**
     * Kept from the last successful loadAd call so reloadAd can repeat it; reportAction tags its
     * reports with gameName, while onAdAction receives gameId.
     */
    private String adId;
    private String gameName;
    private String gameId;
    private Activity activity;
    private TTAdNative adNative;

    private AdSlot adSlot;
    private TTNativeExpressAd.AdInteractionListener interactionListener;
    /**
     * Set as soon as the load returns, before rendering finishes, and cleared right after it is
     * shown.
     */
    private TTNativeExpressAd expressAd;

    // 1 = shown, 2 = show once rendered, 3 = idle
    private int state = 3;

    public ExpressInteractionAd(Activity activity) {
        this.activity = activity;
    }

    private void reloadAd() {
        loadAd(adId, gameName, gameId);
    }

    /**
     * An empty adId is only logged; nothing else changes.
     */
    public void loadAd(String adId, String gameName, String gameId) {
        if (TextUtils.isEmpty(adId)) {
            GameLog.debug(TAG, "loadInteraction codeId is empty");
            return;
        }

        GameLog.debug(TAG, "loadInteraction ADId:" + adId);
        // Height 0 and width 320 are used when GameConfig has no interaction config; otherwise
        // both values come from that config.
        float expressHeight = 0;
        float expressWidth = 320;
        if (GameConfig.getInteractionConfig() != null){
            expressHeight = GameConfig.getInteractionConfig().getExpress_height();
            expressWidth = GameConfig.getInteractionConfig().getExpress_width();
        }

        // Rebuilt only on the first call or on a new ad id; when adSlot exists, this.adId was
        // already set by the earlier call.
        if (adSlot == null || !this.adId.equals(adId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }

        this.adId = adId;
        this.gameName = gameName;
        this.gameId = gameId;

        // The loader is created once; if creation throws, the error is reported and the load ends,
        // so the next call retries.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                Log.e(TAG, "loadInteraction ", e);
                AdReport.reportError("createAdNative-模板插屏", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                GameLog.debug(TAG, "loadInteraction  onError - code: " + i + " message: " + s);
                reportAction((byte) 21);
                AdReport.reportError("onError-模板插屏", i, s);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad is kept; the list is then cleared.
                if (!list.isEmpty()) {
                    GameLog.debug(TAG, "loadInteraction load success express : " + list.size());
                    expressAd = list.get(0);
                    bindListener(expressAd);
                    expressAd.render();
                    list.clear();
                }
            }
        });
    }

    private void bindListener(TTNativeExpressAd expressAd) {
        if (expressAd == null){
            return;
        }
        // A single listener is created and attached to every ad loaded later.
        if (interactionListener == null) {
            createInteractionListener();
        }
        expressAd.setExpressInteractionListener(interactionListener);
    }

    private void createInteractionListener() {
        interactionListener = new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                GameLog.debug(TAG, "onAdDismiss");
                // Dismissal only notifies GameAdUtils and does not start a new load.
                GameAdUtils.onAdAction(gameId, 8, 3);
            }

            @Override
            public void onAdClicked(View view, int i) {
                reportAction((byte) 2);
                GameAdUtils.onAdAction(gameId, 8, 2);
            }

            @Override
            public void onAdShow(View view, int i) {
                reportAction((byte) 1);
                GameAdUtils.onAdAction(gameId, 8, 1);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                reportAction((byte) 40);
                GameLog.debug(TAG, "express onRenderFail:" + i + ":" + s);
            }

            // Shows the ad only when a show request came in before any ad was loaded (state 2).
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                if (state == 2) {
                    renderAd(activity);
                }
            }
        };
    }

    public boolean showAd() {
        return renderAd(activity);
    }

    /**
     * Returns true only when the ad was handed to the SDK to show.
     */
    private boolean renderAd(Activity activity) {
        GameLog.debug(TAG, "bindAd");
        // Nothing loaded: mark the show as pending with state 2 and load; the render callback
        // completes the show.
        if (expressAd == null) {
            state = 2;
            reloadAd();
            return false;
        }
        // The ad is cleared before reloading so the new load result replaces it, and state 1 stops
        // that new render from showing itself.
        try {
            state = 1;
            expressAd.showInteractionExpressAd(activity);
            expressAd = null;
            reloadAd();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "context", e);
            return false;
        }
    }

    /**
     * Drops the activity, listener and loader; adSlot and any loaded expressAd are kept.
     */
    public void release() {
        activity = null;
        interactionListener = null;
        adNative = null;
    }

    private void reportAction(byte action) {
        gamemoneysdk_sdk_ad_action reportHelper = new gamemoneysdk_sdk_ad_action();
        reportHelper.doReportEx(gameName, adId, "", action, "模板插屏",
                gameName, "模板插屏", "穿山甲");
    }
}

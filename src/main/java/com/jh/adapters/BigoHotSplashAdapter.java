/*
 * Adapts a Bigo splash ad to the hot-splash base class, in plain or bidding (C2S) mode.
 * startRequestAd reads an app id and a slot id from adPlatConfig, initializes the Bigo SDK, then
 * loads a splash ad and reports success, with an ecpm when bidding, or failure through the base
 * notify methods. startShowAd shows the loaded ad on the UI thread, and the interaction listener
 * maps impression, click, close and error to notify calls. In bidding mode, receiveBidResult
 * reports the auction outcome back to the ad's bid, and onFinishClearCache destroys the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Map;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

public class BigoHotSplashAdapter extends uV_2 {
    public static final int ADPLAT_ID = 154;
    public static final int ADPLAT_C2S_ID = 224;
    private SplashAd splashAd;
    /**
     * Only error, impression, click and close reach the base class; open, skip and finish are only
     * logged.
     */
    private SplashAdInteractionListener adListener = new SplashAdInteractionListener() {
        @Override
        public void onAdError(@NonNull AdError adError) {
            log("onAdError code: " + adError.getCode() + ", message: " + adError.getMessage());
            notifyShowAdError(adError.getCode(), adError.getMessage());
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdClosed() {
            log("onAdClosed");
            notifyCloseAd();
        }

        @Override
        public void onAdOpened() {
            log("onAdOpened");
        }

        @Override
        public void onAdSkipped() {
            log("onAdSkipped");
        }

        @Override
        public void onAdFinished() {
            log("onAdFinished");
        }
    };

    public BigoHotSplashAdapter(ViewGroup viewGroup, Context context, d0.Zj adPlatConfig, d0.x_2 adzConfig, g0.EYCLO_2 listener) {
        super(viewGroup, context, adPlatConfig, adzConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        log("startRequestAd 广告开始");
        // Example: "a,b,c" gives app id a and slot b, and the rest is ignored. "a," splits to one
        // element because String.split drops trailing empties, so it returns false.
        String[] adIdValArr = adPlatConfig.adIdVals.split(",");
        if (adIdValArr.length < 2) {
            return false;
        }
        String appId = adIdValArr[0];
        String pid = adIdValArr[1];

        log("appId: " + appId);
        log("pid: " + pid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        if (ctx == null || ((Activity)ctx).isFinishing()){
            return false;
        }

        // Returns true as soon as init is started; the load result arrives later through load. An
        // init failure is only logged.
        BigoInitManager.getInstance().initSDK(ctx, appId, new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                load(pid);
            }

            @Override
            public void onInitFail(Object data) {
                log("sdk init fail!");
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked at show time on the UI thread, because the ad may have expired since it
                // loaded.
                if (isLoaded()){
                    splashAd.show();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return splashAd != null && !splashAd.isExpired();
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public void onFinishClearCache() {
        // After this, isLoaded is false and interaction events no longer reach the base class.
        if (adListener != null) {
            adListener = null;
        }
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    // 竞价结果回传
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String loseReason, Map<String, Object> extParams) {
        // The base class is always told first; the Bigo bid is notified only in bidding mode and
        // when the ad carries a bid.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extParams);

        if (isBidding()) {
            if (splashAd == null || splashAd.getBid() == null) {
                return;
            }

            AdBid adBid = splashAd.getBid();

            log("竞价回传 win: " + isWin + ", winnerPrice: " + winnerPrice);
            if (isWin) {
                adBid.notifyWin(0, "");
            }else {
                // winnerPrice is multiplied by 1000 to reverse the division done in onAdLoaded, so
                // 2.5 becomes 2500.
                adBid.notifyLoss(winnerPrice * 1000, "", 101);
            }
        }
    }

    private void load(String pid) {
        SplashAdRequest request = new SplashAdRequest.Builder().withSlotId(pid).build();
        SplashAdLoader splashAdLoader = new SplashAdLoader.Builder().withAdLoadListener(new AdLoadListener<SplashAd>() {
            @Override
            public void onAdLoaded(@NonNull SplashAd ad) {
                // Results after a timeout or after the activity has finished are dropped without
                // any notify call.
                if (ctx == null || ((Activity)ctx).isFinishing() || isTimeOut) {
                    return;
                }
                splashAd = ad;
                // The listener is attached before success is reported, so show events are caught
                // once the ad is displayed.
                splashAd.setAdInteractionListener(adListener);

                if (isBidding()) {
                    // In bidding, a missing bid or a price of 0 or less counts as a failure.
                    if (splashAd.getBid() == null || splashAd.getBid().getPrice() <= 0) {
                        notifyRequestAdFail("bidding price null");
                    } else {
                        // Example: a price of 2500 gives an ecpm of 2.5.
                        double ecpm = splashAd.getBid().getPrice() / 1000;
                        log("onAdLoaded ecpm: " + ecpm + "(单次美元)");
                        notifyRequestAdSuccess(ecpm);
                    }
                }else {
                    log("onAdLoaded");
                    notifyRequestAdSuccess();
                }
            }

            @Override
            public void onError(@NonNull AdError adError) {
                log("onError code: " + adError.getCode() + ", message: " + adError.getMessage());
                // Same guard as onAdLoaded, so a late error after a timeout does not report a
                // second failure.
                if (!isTimeOut && ctx != null && !((Activity)ctx).isFinishing()) {
                    notifyRequestAdFail("onError");
                }
            }
        }).build();

        splashAdLoader.loadAd(request);
    }

    private void log(String msg){
        if (isBidding()) {
            k0.AdsLog.LogDByDebug(adPlatConfig.platId + "------Bigo C2S HotSplash " + msg);
        }else {
            k0.AdsLog.LogDByDebug(adPlatConfig.platId + "------Bigo HotSplash " + msg);
        }
    }
}

// Stand-in for the AppLovin SDK (MAX): the load and show of a full-screen ad, shared by the rewarded and app open ads.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class FullscreenAd {
    private static int creativeCount;

    interface Answer {
        void onFill(MaxAd ad, String creativeId);

        void onFail(MaxError error);
    }

    final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private MaxAd ad;
    private boolean ready;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Answers a load on the main thread after AppLovinSdk.loadDelayMillis, with a fill made from
     * the AppLovinSdk settings or with the failure set in AppLovinSdk.nextLoadError.
     */
    static void answerLoad(final String adUnitId, final Answer answer) {
        final String error = AppLovinSdk.nextLoadError;
        AppLovinSdk.nextLoadError = null;
        // Each fill is built from the static AppLovinSdk settings and answered on the main looper
        // after the set delay, and every failure gets code -1; no network request is made, unlike
        // the SDK.
        final MaxAd ad = new MaxAd(adUnitId, AppLovinSdk.fillNetworkName, AppLovinSdk.fillNetworkPlacement, AppLovinSdk.fillRevenue);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    answer.onFail(new MaxError(-1, error));
                } else {
                    answer.onFill(ad, "creative-" + adUnitId + "-" + (++creativeCount));
                }
            }
        }, AppLovinSdk.loadDelayMillis);
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public void loadAd() {
        ready = false;
        answerLoad(adUnitId, new Answer() {
            @Override
            public void onFill(MaxAd filled, String creativeId) {
                ad = filled;
                ready = true;
                if (reviewListener != null) {
                    reviewListener.onCreativeIdGenerated(creativeId, filled);
                }
                if (listener != null) {
                    listener.onAdLoaded(filled);
                }
            }

            @Override
            public void onFail(MaxError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows the loaded ad on the main thread: displayed, revenue paid, the rewards of the format,
     * hidden; or the display failure set in AppLovinSdk.nextShowError.
     */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        final MaxAd shown = ad;
        final String error = AppLovinSdk.nextShowError;
        AppLovinSdk.nextShowError = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdDisplayFailed(shown, new MaxError(-1, error));
                    return;
                }
                listener.onAdDisplayed(shown);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(shown);
                }
                onShown(shown);
                // Hidden follows displayed within the same task and nothing is drawn, whereas the
                // SDK reports onAdHidden only when the user closes the ad.
                listener.onAdHidden(shown);
            }
        });
    }

    void onShown(MaxAd shown) {
    }
}

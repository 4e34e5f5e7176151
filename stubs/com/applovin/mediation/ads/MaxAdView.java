// Stand-in for the AppLovin SDK (MAX): a banner view; it is displayed and pays its revenue once attached to a window.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private MaxAd ad;
    private boolean displayed;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    /**
     * Ignores the key and value in this stub; the MAX SDK applies extra parameters to the banner's
     * requests.
     */
    public void setExtraParameter(String key, String value) {
    }

    /**
     * Does nothing here, and banners never refresh in this stub; MAX banners refresh on their own
     * until this is called.
     */
    public void stopAutoRefresh() {
    }

    public void loadAd() {
        FullscreenAd.answerLoad(adUnitId, new FullscreenAd.Answer() {
            @Override
            public void onFill(MaxAd filled, String creativeId) {
                ad = filled;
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad == null || displayed) {
            return;
        }
        displayed = true;
        final MaxAd shown = ad;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed(shown);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(shown);
                }
            }
        });
    }

    public void destroy() {
        ad = null;
        listener = null;
    }
}

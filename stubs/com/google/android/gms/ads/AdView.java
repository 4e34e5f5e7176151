// Stand-in for the Google Mobile Ads SDK: a banner view; once attached to a window it logs its impression and pays.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static int responseCount;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;
    private boolean impression;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignores the size in this stub, so loads work without it; the Google Mobile Ads AdView needs
     * its size set before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidEventListener) {
        this.paidEventListener = paidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        final String error = MobileAds.isInitialized() ? MobileAds.nextLoadError : "Mobile Ads not initialized";
        MobileAds.nextLoadError = null;
        final String adapterClassName = MobileAds.fillAdapterClassName;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (error != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, error + " (" + adUnitId + ")"));
                    return;
                }
                responseInfo = new ResponseInfo(adapterClassName, adUnitId + "-" + (++responseCount));
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (responseInfo == null || impression || adListener == null) {
            return;
        }
        impression = true;
        adListener.onAdImpression();
        if (paidEventListener != null) {
            paidEventListener.onPaidEvent(new AdValue(MobileAds.fillValueMicros));
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
        paidEventListener = null;
    }
}

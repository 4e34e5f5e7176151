// Stand-in for the IronSource SDK (demand-only banners): a plain replacement that lets the adapters run, not the real SDK.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class IronSource {
    private static final String TAG = "IronSource";
    /** Setting for tests and the example: the next load fails with this message when it is set. */
    public static String nextLoadError;

    private static String appKey;

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    /**
     * Only stores the app key and ignores the ad units in this stub; IronSource initializes the
     * SDK for the units given.
     */
    public static void initISDemandOnly(Context context, String key, AD_UNIT... adUnits) {
        appKey = key;
    }

    public static void setConsent(boolean consent) {
        Log.i(TAG, "setConsent " + consent);
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, final ISDemandOnlyBannerLayout banner, final String instanceId) {
        final String error = appKey == null ? "sdk not initialized" : nextLoadError;
        nextLoadError = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (banner.getListener() == null) {
                    return;
                }
                if (error != null) {
                    banner.getListener().onBannerAdLoadFailed(instanceId, new IronSourceError(509, error));
                } else {
                    banner.setInstanceId(instanceId);
                    banner.getListener().onBannerAdLoaded(instanceId);
                }
            }
        });
    }

    /**
     * Only logs in this stub; IronSource's call destroys the banner of that instance.
     */
    public static void destroyISDemandOnlyBanner(String instanceId) {
        Log.i(TAG, "destroyISDemandOnlyBanner " + instanceId);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

/*
 * Starts Unity Ads through SdkInitManager's startInit hook. The SDK's completion callback becomes
 * the inherited initSucceed with no argument, and its failure callback becomes initFail with the
 * SDK's message. updatePrivacyStates stores the hasConsent answer in Unity metadata under
 * gdpr.consent.
 */
package com.jh.adapters;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

/**
 * Starts Unity Ads.
 */
public class UnityInitManager extends SdkInitManager {
    private static final UnityInitManager instance = new UnityInitManager();

    public static UnityInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        // The false argument is UnityAds.initialize's test-mode flag, so live ads are requested.
        UnityAds.initialize(ctx, appId, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                initSucceed(null);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                initFail(message);
            }
        });
    }

    public void updatePrivacyStates() {
        MetaData gdprMetaData = new MetaData(A.AppContext.get());
        gdprMetaData.set("gdpr.consent", hasConsent());
        // Values set on MetaData reach the SDK only once committed.
        gdprMetaData.commit();
    }
}

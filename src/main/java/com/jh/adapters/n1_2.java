package com.jh.adapters;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

/**
 * Starts Unity Ads.
 */
public class n1_2 extends zQY_2 {
    private static final n1_2 instance = new n1_2();

    public static n1_2 getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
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
        MetaData gdprMetaData = new MetaData(A.e_2.MPKGn());
        gdprMetaData.set("gdpr.consent", hasConsent());
        gdprMetaData.commit();
    }
}

/*
 * A singleton starter that calls MobileAds.initialize and reports success at once, without waiting
 * for the SDK to finish. The listeners waiting in SdkInitManager are therefore answered
 * immediately, with null data.
 */
package com.jh.adapters;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the Google Mobile Ads SDK.
 */
public class AdmobInitManager extends SdkInitManager {
    private static final AdmobInitManager instance = new AdmobInitManager();

    public static AdmobInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        MobileAds.initialize(ctx);
        initSucceed(null);
    }
}

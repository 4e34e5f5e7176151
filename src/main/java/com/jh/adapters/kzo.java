package com.jh.adapters;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the Google Mobile Ads SDK.
 */
public class kzo extends zQY_2 {
    private static final kzo instance = new kzo();

    public static kzo getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        MobileAds.initialize(ctx);
        initSucceed(null);
    }
}

package com.jh.adapters;

import android.content.Context;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

/**
 * Starts the Bigo Ads SDK.
 */
public class fz_2 extends zQY_2 {
    private static final fz_2 instance = new fz_2();

    public static fz_2 getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        BigoAdSdk.initialize(ctx, new AdConfig.Builder().setAppId(appId).build(), new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                initSucceed(null);
            }
        });
    }
}

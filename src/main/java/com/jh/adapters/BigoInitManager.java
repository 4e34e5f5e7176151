/*
 * A singleton starter that passes the app id to the Bigo SDK. It marks the platform started only
 * when Bigo calls onInitialized; until then SdkInitManager keeps new listeners waiting.
 */
package com.jh.adapters;

import android.content.Context;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

/**
 * Starts the Bigo Ads SDK.
 */
public class BigoInitManager extends SdkInitManager {
    private static final BigoInitManager instance = new BigoInitManager();

    public static BigoInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        BigoAdSdk.initialize(ctx, new AdConfig.Builder().setAppId(appId).build(), new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                // Passes null, so every waiting listener's onInitSucceed receives null data.
                initSucceed(null);
            }
        });
    }
}

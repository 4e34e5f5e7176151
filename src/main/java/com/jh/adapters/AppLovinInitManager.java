package com.jh.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Starts the AppLovin SDK, which the MAX adapters and AppOpenAdManager use.
 */
public class AppLovinInitManager extends SdkInitManager {
    private static final String INIT_AT_REQUEST_KEY = "MAX_INIT_AT_REQUEST";
    private static final AppLovinInitManager instance = new AppLovinInitManager();

    public static AppLovinInitManager getInstance() {
        return instance;
    }

    public AppLovinSdk getApplovinSdk(Context ctx) {
        return AppLovinSdk.getInstance(ctx);
    }

    /**
     * Whether an ad request may start the SDK; the app stores it, and it is true unless stored
     * otherwise.
     */
    public boolean InitAtRequest() {
        return F.SharedPrefs.getInstance().getBoolean(INIT_AT_REQUEST_KEY, true);
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        getApplovinSdk(ctx).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                initSucceed(configuration);
            }
        });
    }
}

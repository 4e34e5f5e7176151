// Stand-in for the AppLovin SDK (MAX): a plain replacement that lets the adapters run, not the real SDK.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** Setting for tests and the example: the next load fails with this message when it is set. */
    public static String nextLoadError;
    /** Setting for tests and the example: the next show fails with this message when it is set. */
    public static String nextShowError;
    /** Setting for tests and the example: what the next fills carry. */
    public static String fillNetworkName = "AppLovin";
    public static String fillNetworkPlacement = "";
    public static double fillRevenue = 0.001;
    /** Setting for tests and the example: how long the next loads take to answer, in milliseconds. */
    public static long loadDelayMillis = 0;

    private static AppLovinSdk instance;
    private boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration());
                }
            }
        });
    }
}

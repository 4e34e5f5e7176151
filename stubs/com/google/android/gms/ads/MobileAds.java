// Stand-in for the Google Mobile Ads SDK: a plain replacement that lets the adapters run, not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Setting for tests and the example: the next load fails with this message when it is set. */
    public static String nextLoadError;
    /** Setting for tests and the example: the mediation adapter that serves the next fills, and what they pay. */
    public static String fillAdapterClassName = "com.google.ads.mediation.admob.AdMobAdapter";
    public static long fillValueMicros = 1500;

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }
}

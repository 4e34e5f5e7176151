package com.jh.adapters;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

/**
 * AdMob request building.
 */
public class AdmobRequestHelper {
    /**
     * The mediation adapter class name that AdMob reports when it served the ad itself.
     */
    public static final String ADMOB_ADAPTER_NAME = "com.google.ads.mediation.admob.AdMobAdapter";

    private static final AdmobRequestHelper instance = new AdmobRequestHelper();

    public static AdmobRequestHelper getInstance() {
        return instance;
    }

    public AdRequest getRequestWithBundle(Context ctx, Bundle extras, d0.x_2 adzConfig, String pid) {
        return new AdRequest.Builder().build();
    }
}

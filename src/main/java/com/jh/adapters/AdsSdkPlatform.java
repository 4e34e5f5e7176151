/*
 * Registers platform id 872 as a fast-app platform whose SDK init does nothing, returning the
 * shared static id array.
 */
package com.jh.adapters;

import android.app.Application;

public class AdsSdkPlatform extends SwsOo_2 {
    public final static int[] PLAT_IDS = {
            872
    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public boolean isFastApp() {
        return true;
    }

    @Override
    public void initAdsSdk(Application application, String adsSaasID) {
    }
}

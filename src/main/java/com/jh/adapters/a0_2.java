/*
 * Hooks platform id 141 into the SDK start-up sequence, passes the application and app id to
 * Plat141InitManager without a listener, and returns true from isFastApp.
 */
package com.jh.adapters;

import android.app.Application;

/**
 * Registers SDK initialization for platform id 141 through Plat141InitManager.
 */
public class a0_2 extends SwsOo_2{

    /**
     * Returned as is by getPLAT_IDS.
     */
    public static final int[] PLAT_IDS = {141};

    @Override
    public void initAdsSdk(Application application, String appID) {
        Plat141InitManager.getInstance().initSDK(application,appID,null);
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}

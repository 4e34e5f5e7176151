package com.jh.adapters;

import android.app.Application;

/**
 * Registers SDK initialization for platform id 141 through c0_2.
 */
public class a0_2 extends SwsOo_2{

    public static final int[] PLAT_IDS = {141};

    /**
     * appID is passed through unchanged, with a null listener.
     */
    @Override
    public void initAdsSdk(Application application, String appID) {
        c0_2.getInstance().initSDK(application,appID,null);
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

/*
 * Supplies platform ids 642 and 244 and routes SDK initialisation and privacy updates to the
 * UnityInitManager singleton, pushing privacy updates only after that manager reports it is
 * initialised.
 */
package com.jh.adapters;

import android.app.Application;

/**
 * 广告SDK适配器
 */
public class AdsSdkAdapter extends SwsOo_2 {

    public static final int[] PLAT_IDS = {642, 244};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        UnityInitManager.getInstance().initSDK(application, appId, null);
    }


    @Override
    public void updatePrivacyStates() {

        if (UnityInitManager.getInstance().isInit()) {
            UnityInitManager.getInstance().updatePrivacyStates();
        }

    }
}

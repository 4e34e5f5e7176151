/*
 * Starts the IronSource SDK through IronSourceInitManager, with no listener, for the ids in
 * PLAT_IDS, and passes privacy updates on only after it reports initialized.
 */
package com.jh.adapters;

import android.app.Application;

public class SdkInitAdapter extends SwsOo_2 {
    public static final int[] PLAT_IDS = new int[]{647};

    @Override
    public void initAdsSdk(Application application, String appId) {
        IronSourceInitManager.getInstance().initSDK(application, appId, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (IronSourceInitManager.getInstance().isInit()) {
            IronSourceInitManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }
}

package com.jh.adapters;

import android.app.Application;

/**
 * Base of the start-up adapters that the app calls at start for each platform it uses.
 */
public abstract class SwsOo_2 {

    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String appId);

    public void updatePrivacyStates() {
    }

    public boolean isFastApp() {
        return false;
    }
}

package com.jh.adapters;

import android.content.Context;

/**
 * Starter of platform 141. No SDK of its own is named in this library, so starting it only
 * marks the platform started.
 */
public class Plat141InitManager extends SdkInitManager {
    private static final Plat141InitManager instance = new Plat141InitManager();

    public static Plat141InitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        initSucceed(appId);
    }
}

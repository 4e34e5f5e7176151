package com.jh.adapters;

import android.content.Context;

/**
 * Starter of platform 141. No SDK of its own is named in this library, so starting it only
 * marks the platform started.
 */
public class c0_2 extends zQY_2 {
    private static final c0_2 instance = new c0_2();

    public static c0_2 getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        initSucceed(appId);
    }
}

/*
 * A singleton starter that initializes IronSource in demand-only mode for banners and reports
 * success at once. It also holds one banner instance id that callers set and read.
 */
package com.jh.adapters;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;

/**
 * Starts IronSource in demand-only mode and keeps the one banner instance id in use.
 */
public class IronSourceInitManager extends SdkInitManager {
    private static final IronSourceInitManager instance = new IronSourceInitManager();
    /**
     * Null until set; a later set replaces the earlier id for the whole process.
     */
    private String bannerInstanceId;

    public static IronSourceInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appKey) {
        IronSource.initISDemandOnly(ctx, appKey, IronSource.AD_UNIT.BANNER);
        initSucceed(null);
    }

    public void updatePrivacyStates() {
        // hasConsent() is false when nothing is stored, so consent is withheld until the app saves
        // it.
        IronSource.setConsent(hasConsent());
    }

    public String getBannerInstanceId() {
        return bannerInstanceId;
    }

    public void setBannerInstanceId(String bannerInstanceId) {
        this.bannerInstanceId = bannerInstanceId;
    }
}

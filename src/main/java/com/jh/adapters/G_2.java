package com.jh.adapters;

import android.content.Context;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * Hook for Amazon bids on MAX ads. No Amazon SDK is part of this library, so no bid is added.
 */
public class G_2 {
    private static final G_2 instance = new G_2();

    public static G_2 getInstance() {
        return instance;
    }

    public void addMaxAmazonBanner(Context ctx, d0.x_2 adzConfig, MaxAdView adView) {
    }

    public void addMaxAmazonVideo(Context ctx, d0.x_2 adzConfig, MaxRewardedAd rewardedAd) {
    }
}

package com.jh.adapters;

import android.content.Context;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * Hook for Amazon bids on MAX ads. No Amazon SDK is part of this library, so no bid is added.
 */
public class MaxAmazonHelper {
    private static final MaxAmazonHelper instance = new MaxAmazonHelper();

    public static MaxAmazonHelper getInstance() {
        return instance;
    }

    public void addMaxAmazonBanner(Context ctx, d0.x_2 adzConfig, MaxAdView adView) {
    }

    public void addMaxAmazonVideo(Context ctx, d0.x_2 adzConfig, MaxRewardedAd rewardedAd) {
    }
}

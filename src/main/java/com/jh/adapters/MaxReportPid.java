package com.jh.adapters;

import com.applovin.mediation.MaxAd;

/**
 * The child placement that a MAX fill is reported under.
 */
public class MaxReportPid {

    public static String getReportPid(MaxAd ad, d0.x_2 adzConfig, boolean isBidding) {
        return k0.MaxChildPlacements.getInstance().getMaxBiddingReportPid(ad.getNetworkName(), ad.getNetworkPlacement(), adzConfig, ad.getAdUnitId());
    }
}

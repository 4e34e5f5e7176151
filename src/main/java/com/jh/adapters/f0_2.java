package com.jh.adapters;

import com.applovin.mediation.MaxAd;

/**
 * The child placement that a MAX fill is reported under.
 */
public class f0_2 {

    public static String getReportPid(MaxAd ad, d0.x_2 adzConfig, boolean isBidding) {
        return k0.Zj.getInstance().getMaxBiddingReportPid(ad.getNetworkName(), ad.getNetworkPlacement(), adzConfig, ad.getAdUnitId());
    }
}

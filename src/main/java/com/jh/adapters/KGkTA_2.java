package com.jh.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Base of the banner adapters: the ad view goes into rootView.
 */
public abstract class KGkTA_2 extends BaseAdsAdapter {
    public KGkTA_2(ViewGroup rootView, Context ctx, d0.e_2 adPlatConfig, d0.x_2 adzConfig, g0.b_2 adListener) {
        super(rootView, ctx, adPlatConfig, adzConfig, adListener);
    }
}

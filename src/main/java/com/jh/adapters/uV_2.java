/*
 * Abstract base for hot splash adapters; it adds nothing to BaseAdsAdapter and passes each
 * constructor argument straight up.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Base of the hot splash adapters.
 */
public abstract class uV_2 extends BaseAdsAdapter {
    public uV_2(ViewGroup rootView, Context ctx, d0.Zj adPlatConfig, d0.x_2 adzConfig, g0.EYCLO_2 adListener) {
        super(rootView, ctx, adPlatConfig, adzConfig, adListener);
    }
}

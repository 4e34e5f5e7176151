package com.jh.adapters;

import android.content.Context;

/**
 * Base of the video adapters: adds the video notices and the reload after a close.
 */
public abstract class ybN_2 extends BaseAdsAdapter {
    private final g0.kzo videoListener;
    private boolean needOnHiddenReLoad;

    public ybN_2(Context ctx, d0.v adPlatConfig, d0.x_2 adzConfig, g0.kzo adListener) {
        super(null, ctx, adPlatConfig, adzConfig, adListener);
        videoListener = adListener;
    }

    /**
     * When set, a closed video starts the next request at once.
     */
    public void setNeedOnHiddenReLoad(boolean needOnHiddenReLoad) {
        this.needOnHiddenReLoad = needOnHiddenReLoad;
    }

    public void notifyVideoStarted() {
        stopShowTimer();
        videoListener.onVideoStarted(this);
    }

    public void notifyVideoCompleted() {
        videoListener.onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String reward) {
        videoListener.onVideoRewarded(this, reward);
    }

    public void notifyCloseVideoAd() {
        videoListener.onVideoClosed(this);
        if (needOnHiddenReLoad) {
            handle();
        }
    }
}

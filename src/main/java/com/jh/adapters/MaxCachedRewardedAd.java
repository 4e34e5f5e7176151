/*
 * Holds one MAX rewarded ad and takes over its listener, so load results arrive here rather than
 * at an adapter. onAdLoaded stores the MaxAd and sets the flag that isLoadAds() reports.
 * onAdLoadFailed removes the entry keyed by pid from MaxRewardedAdsCache. Creative ids are kept
 * and forwarded to an optional review listener. Display, click, hide and reward callbacks do
 * nothing while this object is the listener.
 */
package com.jh.adapters;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * A MAX rewarded ad whose request timed out while it was loading, kept in MaxRewardedAdsCache so that a later
 * request for the same unit can adopt it. It listens to the ad until then: a load marks it
 * loaded, a failed load drops it from MaxRewardedAdsCache.
 */
public class MaxCachedRewardedAd implements MaxRewardedAdListener, MaxAdReviewListener {
    /**
     * The cache key; it must match the key used in putMaxAds, or a failed load removes nothing.
     */
    private final String pid;
    private final MaxRewardedAd rewardedAd;
    private boolean loadAds;
    private MaxAd adInfo;
    private String creativeId;
    /**
     * Only stored and returned here; no method of this class reads it.
     */
    private long startRotaRequestTime;
    private MaxAdReviewListener maxAdReviewListener;

    public MaxCachedRewardedAd(String pid, MaxRewardedAd rewardedAd) {
        this.pid = pid;
        this.rewardedAd = rewardedAd;
        // Replaces any listener set on the ad before. Display and reward events reach the empty
        // callbacks below until another listener is set.
        rewardedAd.setListener(this);
    }

    public boolean isLoadAds() {
        return loadAds;
    }

    public MaxAd getAdInfo() {
        return adInfo;
    }

    public MaxRewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public long getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(long startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public void setMaxAdReviewListener(MaxAdReviewListener maxAdReviewListener) {
        this.maxAdReviewListener = maxAdReviewListener;
    }

    @Override
    public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
        this.creativeId = creativeId;
        // Forwards only when a review listener is set; an id generated before one is set is still
        // kept in creativeId.
        if (maxAdReviewListener != null) {
            maxAdReviewListener.onCreativeIdGenerated(creativeId, ad);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        k0.AdsLog.LogDByDebug("cached max rewarded " + pid + " loaded");
        adInfo = ad;
        // Set once the ad loads and never cleared by this class.
        loadAds = true;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        k0.AdsLog.LogDByDebug("cached max rewarded " + pid + " failed: " + error.getMessage());
        // Drops the cache entry but leaves loadAds false and the ad object as it was.
        MaxRewardedAdsCache.removeMaxAds(pid);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
    }
}

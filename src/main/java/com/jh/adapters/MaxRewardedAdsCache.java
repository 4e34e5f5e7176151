package com.jh.adapters;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide map of cached MAX rewarded ads (MaxCachedRewardedAd) by unit id. Empty keys and null values are
 * never stored.
 */
public class MaxRewardedAdsCache {

    private static final ConcurrentHashMap<String, MaxCachedRewardedAd> maxAdsConcurrentHashMap = new ConcurrentHashMap<>();

    public static MaxCachedRewardedAd getMaxAds(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        return maxAdsConcurrentHashMap.get(pid);
    }

    public static void putMaxAds(String pid, MaxCachedRewardedAd maxAds) {
        if (!TextUtils.isEmpty(pid) && maxAds != null) {
            maxAdsConcurrentHashMap.put(pid, maxAds);
        }
    }

    public static void removeMaxAds(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        maxAdsConcurrentHashMap.remove(pid);
    }
}

package com.jh.adapters;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide map of IronSourceAds values by key. Empty keys are never stored or looked up, and null values
 * are skipped, since ConcurrentHashMap rejects nulls.
 */
public class IronSourceAdsCache {

    private static final ConcurrentHashMap<String, IronSourceAds> ironSourceAdsConcurrentHashMap = new ConcurrentHashMap<>();

    public static IronSourceAds getIronSourceAds(String adsKey) {
        if (TextUtils.isEmpty(adsKey)) {
            return null;
        }
        return ironSourceAdsConcurrentHashMap.get(adsKey);
    }

    public static void putIronSourceAds(String adsKey, IronSourceAds ironSourceAds) {
        if (!TextUtils.isEmpty(adsKey) && ironSourceAds != null) {
            ironSourceAdsConcurrentHashMap.put(adsKey, ironSourceAds);
        }
    }

    public static void removeIronSourceAds(String adsKey) {
        if (TextUtils.isEmpty(adsKey)) {
            return;
        }
        ironSourceAdsConcurrentHashMap.remove(adsKey);
    }
}

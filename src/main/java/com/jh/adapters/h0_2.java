package com.jh.adapters;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide map of cached MAX rewarded ads (g0_2) by unit id. Empty keys and null values are
 * never stored.
 */
public class h0_2 {

    private static final ConcurrentHashMap<String, g0_2> maxAdsConcurrentHashMap = new ConcurrentHashMap<>();

    public static g0_2 getMaxAds(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        return maxAdsConcurrentHashMap.get(pid);
    }

    public static void putMaxAds(String pid, g0_2 maxAds) {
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

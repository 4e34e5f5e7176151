package com.jh.adapters;

/**
 * An IronSource ad held in IronSourceAdsCache.
 */
public class IronSourceAds {
}

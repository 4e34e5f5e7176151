package com.jh.adapters;

/**
 * An IronSource ad held in IronSourceAdsCache.
 */
public class c_2 {
}

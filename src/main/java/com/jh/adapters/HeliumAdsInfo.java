/*
 * Plain holder for one ad load's placement name, load id, bid info map and
 * ChartboostMediationAdException, all null until their setters run; there is no validation or
 * copying, so a caller sees exactly the map reference it stored.
 */
package com.jh.adapters;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

public class HeliumAdsInfo {
    private String placementName;
    private String loadId;
    private Map<String,String> bidInfo;
    private ChartboostMediationAdException heliumAdError;

    public Map<String, String> getBidInfo() {
        return bidInfo;
    }

    public ChartboostMediationAdException getHeliumAdError() {
        return heliumAdError;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getPlacementName() {
        return placementName;
    }

    public void setBidInfo(Map<String, String> bidInfo) {
        this.bidInfo = bidInfo;
    }

    public void setHeliumAdError(ChartboostMediationAdException heliumAdError) {
        this.heliumAdError = heliumAdError;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        // Builds a debug string of all four fields in declaration order; unset fields print as
        // null, and the map and exception print through their own toString.
        return "HeliumAdsInfo{" +
                "placementName='" + placementName + '\'' +
                ", loadId='" + loadId + '\'' +
                ", bidInfo=" + bidInfo +
                ", heliumAdError=" + heliumAdError +
                '}';
    }
}

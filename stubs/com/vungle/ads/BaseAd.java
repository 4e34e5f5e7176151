// Stand-in for the Vungle SDK: an ad of one placement.
package com.vungle.ads;

public abstract class BaseAd {
    final String placementId;
    String creativeId;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}

// Stand-in for the Vungle SDK.
package com.vungle.ads;

public interface RewardedAdListener {
    void onAdLoaded(BaseAd baseAd);

    void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError);

    void onAdStart(BaseAd baseAd);

    void onAdImpression(BaseAd baseAd);

    void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError);

    void onAdClicked(BaseAd baseAd);

    void onAdLeftApplication(BaseAd baseAd);

    void onAdRewarded(BaseAd baseAd);

    void onAdEnd(BaseAd baseAd);
}

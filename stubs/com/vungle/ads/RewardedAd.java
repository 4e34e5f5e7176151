// Stand-in for the Vungle SDK: a rewarded ad loaded from a bid's markup; loads and plays answer on the main thread.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    private RewardedAdListener listener;
    private boolean playable;

    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(placementId);
    }

    public void setAdListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void load(final String adMarkup) {
        // Null or empty markup fails in this stub, unlike Vungle, where load(null) loads a
        // placement without bidding.
        final String error = adMarkup == null || adMarkup.isEmpty() ? "no ad markup" : VungleAds.nextLoadError;
        VungleAds.nextLoadError = null;
        VungleAds.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailedToLoad(RewardedAd.this, new VungleError(10001, error));
                    return;
                }
                creativeId = placementId + "-" + Integer.toHexString(adMarkup.hashCode());
                playable = true;
                listener.onAdLoaded(RewardedAd.this);
            }
        });
    }

    public boolean canPlayAd() {
        return playable;
    }

    /** Plays the ad: start, impression, reward, end; or the failure set in VungleAds.nextShowError. */
    public void play(Context context) {
        final String error = VungleAds.nextShowError;
        VungleAds.nextShowError = null;
        playable = false;
        VungleAds.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailedToPlay(RewardedAd.this, new VungleError(10002, error));
                    return;
                }
                listener.onAdStart(RewardedAd.this);
                listener.onAdImpression(RewardedAd.this);
                // Every play rewards here; Vungle rewards only once the viewer earns it.
                listener.onAdRewarded(RewardedAd.this);
                listener.onAdEnd(RewardedAd.this);
            }
        });
    }
}

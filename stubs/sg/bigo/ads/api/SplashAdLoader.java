// Stand-in for the Bigo Ads SDK: loads splash ads; a load answers on the main thread after BigoAdSdk.loadDelayMillis.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.BigoAdSdk;

public class SplashAdLoader {
    private final AdLoadListener<SplashAd> listener;

    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        this.listener = listener;
    }

    public void loadAd(final SplashAdRequest request) {
        final String error = BigoAdSdk.isInitialized() ? BigoAdSdk.nextLoadError : "sdk not initialized";
        BigoAdSdk.nextLoadError = null;
        final double bidPrice = BigoAdSdk.fillBidPrice;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(new AdError(1001, error + " (slot " + request.getSlotId() + ")"));
                } else {
                    listener.onAdLoaded(new SplashAd(bidPrice > 0 ? new AdBid(bidPrice) : null));
                }
            }
        }, BigoAdSdk.loadDelayMillis);
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}

// Stand-in for the Bigo Ads SDK: a loaded splash ad; its show answers on the main thread with impression, click and close.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public class SplashAd {
    private final AdBid bid;
    private SplashAdInteractionListener listener;
    private boolean shown;
    private boolean destroyed;

    public SplashAd(AdBid bid) {
        this.bid = bid;
    }

    public AdBid getBid() {
        return bid;
    }

    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return shown || destroyed;
    }

    public void show() {
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // This stub reports a click on every show, unlike Bigo, where clicks come only
                // from a user's tap.
                listener.onAdOpened();
                listener.onAdImpression();
                listener.onAdClicked();
                listener.onAdFinished();
                listener.onAdClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}

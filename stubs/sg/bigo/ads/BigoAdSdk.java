// Stand-in for the Bigo Ads SDK: a plain replacement that lets the adapters run, not the real SDK.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    /** Setting for tests and the example: the next load fails with this message when it is set. */
    public static String nextLoadError;
    /** Setting for tests and the example: the bid price the next fills carry, none when 0. */
    public static double fillBidPrice = 0;
    /** Setting for tests and the example: how long the next loads take to answer, in milliseconds. */
    public static long loadDelayMillis = 0;

    private static boolean initialized;

    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, AdConfig config, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onInitialized();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

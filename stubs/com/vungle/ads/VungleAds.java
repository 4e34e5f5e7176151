// Stand-in for the Vungle SDK: a plain replacement that lets the adapters run, not the real SDK.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

public class VungleAds {
    /** Setting for tests and the example: the next load fails with this message when it is set. */
    public static String nextLoadError;
    /** Setting for tests and the example: the next play fails with this message when it is set. */
    public static String nextShowError;

    private static String appId;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(Context context, final String id, final InitializationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                appId = id;
                listener.onSuccess();
            }
        });
    }

    /** A token naming this app and this SDK session, for a bid request. */
    public static String getBiddingToken(Context context) {
        return Base64.encodeToString((context.getPackageName() + ":" + appId).getBytes(), Base64.NO_WRAP);
    }
}

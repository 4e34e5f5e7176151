// Stand-in for the Mintegral SDK: a plain replacement that lets the adapters run, not the real SDK.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    /** Setting for tests and the example: the next load fails with this message when it is set. */
    public static String nextLoadError;
    /** Setting for tests and the example: the next show fails with this message when it is set. */
    public static String nextShowError;
    /** Setting for tests and the example: false makes the next show close without an impression. */
    public static boolean nextShowImpression = true;
    /** Setting for tests and the example: the campaigns a native load answers with. */
    public static int campaignCount = 1;
    public static String campaignAppName = "Mintegral App";
    public static String campaignImageUrl;

    private static int requestCount;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, final SDKInitStatusListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess();
            }
        });
    }

    /** The next load's failure message, or null for a fill; the setting is used up. */
    public static String takeLoadError() {
        String error = nextLoadError;
        nextLoadError = null;
        return error;
    }

    /** The next show's failure message, or null; the setting is used up. */
    public static String takeShowError() {
        String error = nextShowError;
        nextShowError = null;
        return error;
    }

    /** Whether the next show has an impression; the setting is used up. */
    public static boolean takeShowImpression() {
        boolean impression = nextShowImpression;
        nextShowImpression = true;
        return impression;
    }

    public static String newRequestId(String unitId) {
        return "mb-" + unitId + "-" + (++requestCount);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

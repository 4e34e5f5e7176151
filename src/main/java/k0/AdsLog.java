/*
 * Writes library messages to Logcat at debug level under one tag.
 */
package k0;

import android.util.Log;

/**
 * The library's log.
 */
public class AdsLog {
    private static final String TAG = "AdsAdapters";

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }
}

// Stand-in for the Unity Ads SDK: a plain replacement that lets the adapters run, not the real SDK.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public class UnityAds {
    /** Setting for tests and the example: the next load fails with this message when it is set. */
    public static String nextLoadError;
    /** Setting for tests and the example: the next show fails with this message when it is set. */
    public static String nextShowError;

    private static boolean initialized;
    private static final HashSet<String> loadedPlacements = new HashSet<>();

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, NO_FILL }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void initialize(Context context, final String gameId, boolean testMode, final IUnityAdsInitializationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.isEmpty()) {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "no game id");
                    return;
                }
                initialized = true;
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final String error = nextLoadError;
        nextLoadError = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
                } else if (error != null) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, error);
                } else {
                    loadedPlacements.add(placementId);
                    listener.onUnityAdsAdLoaded(placementId);
                }
            }
        });
    }

    /** Shows a loaded placement: started, then completed; or the failure set in nextShowError. */
    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        final String error = nextShowError;
        nextShowError = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (!loadedPlacements.remove(placementId)) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement not loaded");
                } else if (error != null) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.INTERNAL_ERROR, error);
                } else {
                    listener.onUnityAdsShowStart(placementId);
                    listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
                }
            }
        });
    }
}

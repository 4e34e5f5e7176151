package com.jh.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK starters: each SDK is started once; listeners that arrive while it starts wait
 * for its answer, and later ones are answered at once.
 */
public abstract class SdkInitManager {
    private static final String PRIVACY_CONSENT_KEY = "PRIVACY_CONSENT";

    public interface InitListener {
        void onInitSucceed(Object data);

        void onInitFail(Object data);
    }

    private boolean init;
    private boolean initing;
    private final List<InitListener> listeners = new ArrayList<>();

    public void initSDK(Context ctx, String appId, InitListener listener) {
        if (init) {
            if (listener != null) {
                listener.onInitSucceed(null);
            }
            return;
        }
        if (listener != null) {
            listeners.add(listener);
        }
        if (initing) {
            return;
        }
        initing = true;
        startInit(ctx, appId);
    }

    public boolean isInit() {
        return init;
    }

    protected abstract void startInit(Context ctx, String appId);

    protected void initSucceed(Object data) {
        init = true;
        initing = false;
        for (InitListener listener : takeListeners()) {
            listener.onInitSucceed(data);
        }
    }

    protected void initFail(Object data) {
        initing = false;
        for (InitListener listener : takeListeners()) {
            listener.onInitFail(data);
        }
    }

    private List<InitListener> takeListeners() {
        List<InitListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        return waiting;
    }

    /**
     * The user's consent as the app stored it.
     */
    protected static boolean hasConsent() {
        return F.SharedPrefs.getInstance().getBoolean(PRIVACY_CONSENT_KEY, false);
    }
}

package com.jh.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK starters: each SDK is started once; listeners that arrive while it starts wait
 * for its answer, and later ones are answered at once.
 */
public abstract class zQY_2 {
    private static final String PRIVACY_CONSENT_KEY = "PRIVACY_CONSENT";

    public interface x_2 {
        void onInitSucceed(Object data);

        void onInitFail(Object data);
    }

    private boolean init;
    private boolean initing;
    private final List<x_2> listeners = new ArrayList<>();

    public void initSDK(Context ctx, String appId, x_2 listener) {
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
        for (x_2 listener : takeListeners()) {
            listener.onInitSucceed(data);
        }
    }

    protected void initFail(Object data) {
        initing = false;
        for (x_2 listener : takeListeners()) {
            listener.onInitFail(data);
        }
    }

    private List<x_2> takeListeners() {
        List<x_2> waiting = new ArrayList<>(listeners);
        listeners.clear();
        return waiting;
    }

    /**
     * The user's consent as the app stored it.
     */
    protected static boolean hasConsent() {
        return F.YrAl_2.oH().b(PRIVACY_CONSENT_KEY, false);
    }
}

package com.adv.core;

/**
 * Hands the revenue of each shown ad to the app's listener, when the app set one.
 */
public class AdsManager {
    private static final AdsManager instance = new AdsManager();
    private EcpmListener ecpmListener;

    public interface EcpmListener {
        void onEcpm(int adzType, double ecpm);
    }

    public static AdsManager getInstance() {
        return instance;
    }

    public void setEcpmListener(EcpmListener ecpmListener) {
        this.ecpmListener = ecpmListener;
    }

    public void ecpmCallBack(int adzType, double ecpm) {
        if (ecpmListener != null) {
            ecpmListener.onEcpm(adzType, ecpm);
        }
    }
}

// Stand-in for the Mintegral SDK: a banner view loaded from a bid; its impression comes once it is attached to a window.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private BannerAdListener listener;
    private String requestId;
    private boolean impression;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize bannerSize, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    /**
     * Ignores the interval in this stub, so the banner never refreshes; Mintegral's banner reloads
     * at that interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the bid payload in this stub; the outcome comes from the MBridgeSDK settings.
     */
    public void loadFromBid(final String payload) {
        final String error = MBridgeSDK.takeLoadError();
        MBridgeSDK.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onLoadFailed(ids, error);
                    return;
                }
                requestId = MBridgeSDK.newRequestId(ids.getUnitId());
                listener.onLoadSuccessed(ids);
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (requestId != null && !impression && listener != null) {
            impression = true;
            listener.onLogImpression(ids);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
    }
}

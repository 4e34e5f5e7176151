// Stand-in for the Mintegral SDK: an interstitial video of one unit; loads and shows answer on the main thread.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBInterstitialVideoHandler {
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;
    private String requestId;
    private boolean ready;

    /**
     * Keeps only the unit id in the ids in this stub; Mintegral's ids also carry the placement id.
     */
    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public String getRequestId() {
        return requestId;
    }

    public void load() {
        final String error = MBridgeSDK.takeLoadError();
        MBridgeSDK.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onVideoLoadFail(ids, error);
                    return;
                }
                requestId = MBridgeSDK.newRequestId(ids.getUnitId());
                ready = true;
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    /** Shows the video: shown, completed and closed, or closed with no impression, or a show failure, as the MBridgeSDK settings say. */
    public void show() {
        final String error = MBridgeSDK.takeShowError();
        final boolean impression = MBridgeSDK.takeShowImpression();
        ready = false;
        MBridgeSDK.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onShowFail(ids, error);
                    return;
                }
                if (impression) {
                    listener.onAdShow(ids);
                    listener.onVideoComplete(ids);
                }
                RewardInfo rewardInfo = new RewardInfo(impression);
                listener.onAdCloseWithIVReward(ids, rewardInfo);
                listener.onAdClose(ids, rewardInfo);
            }
        });
    }
}

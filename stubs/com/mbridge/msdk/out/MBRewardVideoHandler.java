// Stand-in for the Mintegral SDK: a reward video of one unit; loads and shows answer on the main thread.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private String requestId;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCreativeIdWithUnitId() {
        return ids.getUnitId() + "_" + requestId;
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

    public void show() {
        final String error = MBridgeSDK.takeShowError();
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
                // Always plays through and rewards in this stub; in Mintegral a user who closes
                // early gets a RewardInfo with no reward.
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
    }
}

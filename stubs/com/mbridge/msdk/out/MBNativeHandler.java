// Stand-in for the Mintegral SDK: native ads of one unit; a load answers with the campaigns the MBridgeSDK settings give.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;
    private String requestId;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String error = MBridgeSDK.takeLoadError();
        final List<Campaign> campaigns = new ArrayList<>();
        for (int i = 0; i < MBridgeSDK.campaignCount; i++) {
            campaigns.add(new Campaign(MBridgeSDK.campaignAppName, "An app to try", MBridgeSDK.campaignImageUrl, "Install"));
        }
        MBridgeSDK.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onAdLoadError(error);
                    return;
                }
                requestId = MBridgeSDK.newRequestId(String.valueOf(properties.get("unit_id")));
                listener.onAdLoaded(campaigns, 2);
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    /** Tracks the view for the campaign: its impression is logged on the main thread. */
    public void registerView(View view, final Campaign campaign) {
        // Uses neither the view nor the campaign, so no click is ever reported; Mintegral's call
        // also tracks clicks on the view.
        MBridgeSDK.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(0);
                }
            }
        });
    }

    /**
     * Does nothing in this stub; Mintegral's release frees the handler.
     */
    public void release() {
    }
}

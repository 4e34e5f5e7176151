/*
 * A singleton starter for the Mintegral SDK. It splits adIdVals on commas and builds Mintegral's
 * config map from the first two parts, the app id and app key. It forwards the SDK's success or
 * failure to SdkInitManager.
 */
package com.jh.adapters;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

/**
 * Starts the Mintegral SDK from a platform's adIdVals, "appid,appkey,unitid".
 */
public class MintegralInitManager extends SdkInitManager {
    private static final MintegralInitManager instance = new MintegralInitManager();

    public static MintegralInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String adIdVals) {
        // For "123,abc,456", ids[0] is "123" and ids[1] is "abc"; the third part is not read here.
        String[] ids = adIdVals.split(",");
        // Without a comma the split yields one element, so the start fails. initFail clears the
        // starting flag, so a later initSDK call tries again.
        if (ids.length < 2) {
            initFail("no appid and appkey in " + adIdVals);
            return;
        }
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> config = sdk.getMBConfigurationMap(ids[0], ids[1]);
        sdk.init(config, ctx, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                initSucceed(null);
            }

            @Override
            public void onInitFail(String errorMsg) {
                initFail(errorMsg);
            }
        });
    }
}

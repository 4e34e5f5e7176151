/*
 * Starts the Vungle SDK with the app id. Its success callback becomes initSucceed with no
 * argument, and its error callback becomes initFail with the VungleError's message. One shared
 * instance is reached through getInstance.
 */
package com.jh.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

/**
 * Starts the Vungle SDK.
 */
public class VungleInitManager extends SdkInitManager {
    private static final VungleInitManager instance = new VungleInitManager();

    public static VungleInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        VungleAds.init(ctx, appId, new InitializationListener() {
            @Override
            public void onSuccess() {
                initSucceed(null);
            }

            @Override
            public void onError(@NonNull VungleError vungleError) {
                initFail(vungleError.getErrorMessage());
            }
        });
    }
}

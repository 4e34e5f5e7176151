// Stand-in for the IronSource SDK: a demand-only banner; once loaded and attached to a window it is shown.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private ISDemandOnlyBannerListener listener;
    private String instanceId;
    private boolean shown;

    /**
     * Ignores the size in this stub; IronSource lays the banner out to it.
     */
    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    public ISDemandOnlyBannerListener getListener() {
        return listener;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (instanceId != null && !shown && listener != null) {
            shown = true;
            listener.onBannerAdShown(instanceId);
        }
    }
}

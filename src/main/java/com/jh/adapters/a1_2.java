/*
 * Requests one Mintegral native ad and turns it into a banner view with l0.NativeBannerView.
 * startRequestAd validates the comma-separated config and the SDK state, and loadBannerAd then
 * creates and loads an MBNativeHandler on the UI thread. mNativeAdListener checks the first
 * returned campaign, builds and renders the banner view, and reports success only after rendering
 * finishes. startShowAd registers the rendered view with the handler and adds it to the layout.
 * onFinishClearCache releases the handler and drops the stored campaign and view.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class a1_2 extends KGkTA_2 {
    public static final int ADPLAT_ID = 821;
    private static final String TAG = "------Mintegral Native Banner ";
    /**
     * Positions inside the comma-separated adIdVals string. ONLINE_CONFIG_SIZE is the minimum
     * number of entries required, so "a,b,c" is accepted and "a,b" is rejected.
     */
    private static final int ONLINE_CONFIG_APPID = 0;
    private static final int ONLINE_CONFIG_APPKEY = 1;
    private static final int ONLINE_CONFIG_UNITID = 2;
    private static final int ONLINE_CONFIG_SIZE = 3;
    // nativead api
    private MBNativeHandler mMBNativeHandler;
    private Campaign campaign;
    private l0.NativeBannerView nativeBannerView;
    private l0.NativeBannerView mNativeBannerView;

    public a1_2(ViewGroup rootView, Context ctx, d0.e_2 adPlatConfig, d0.x_2 adzConfig, g0.b_2 listener) {
        super(rootView, ctx, adPlatConfig, adzConfig, listener);
    }

    /**
     * 创建原生banner广告时调用
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < ONLINE_CONFIG_SIZE) {
            return false;
        }

        String appid = ids[ONLINE_CONFIG_APPID];
        String appkey = ids[ONLINE_CONFIG_APPKEY];
        String unitid = ids[ONLINE_CONFIG_UNITID];

        log(" unitid: " + unitid);

        // The app key is read but not checked for emptiness; only the app id and unit id must be
        // non-empty.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // If the SDK is not ready, initialization is started with the full config string and this
        // request fails; the ad has to be requested again later.
        if (MintegralInitManager.getInstance().isInit() == false) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        loadBannerAd(unitid);

        return true;
    }

    /**
     * 展示原生banner广告
     */
    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // All three objects must be present, which happens only after a campaign has
                // loaded and rendered successfully. registerView binds the campaign to the view so
                // Mintegral can track clicks and impressions on it.
                if (mMBNativeHandler != null && nativeBannerView != null && campaign != null) {
                    mMBNativeHandler.registerView(nativeBannerView, campaign);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    addAdView(nativeBannerView, params);
                }
            }
        });
    }

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {

        @Override
        public void onAdLoadError(String msg) {
            log("onAdLoadError: " + msg);
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {
            log("onAdLoaded");
            // Only the first campaign is used, since loadBannerAd asks for one ad. A missing app
            // name or image URL is treated as a failed request.
            if (campaigns == null || campaigns.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            campaign = campaigns.get(0);
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail("url is null");
                return;
            }

            String title = campaign.getAppName();
            String content = campaign.getAppDesc();
            String imageUrl = campaign.getImageUrl();
            // This text is used when the campaign supplies no call-to-action.
            String callToActionStr = "look over now";
            if (campaign.getAdCall() != null) {
                callToActionStr = campaign.getAdCall();
            }
            if (mMBNativeHandler != null) {
                String creativeId = mMBNativeHandler.getRequestId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            // If the Activity has finished, the callback returns without reporting success or
            // failure.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            MBAdChoice mbAdChoice = new MBAdChoice(ctx);
            mbAdChoice.setCampaign(campaign);
            l0.NativeBannerView bannerView = new l0.NativeBannerView.Builder().setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(title)
                    .setMediaUrl(imageUrl)
                    .setDesc(content)
                    .setCtaText(callToActionStr)
                    .setAdOptionsView(mbAdChoice)
                    .build(ctx);

            // The built view is kept here while rendering runs. nativeBannerView, which
            // startShowAd requires, is set only when rendering succeeds.
            mNativeBannerView = bannerView;
            bannerView.render(new l0.NativeBannerView.RenderListener() {
                @Override
                public void onRenderFail(String message) {
                    log("onRenderFail: " + message);
                    notifyRequestAdFail("onRenderFail");
                }

                @Override
                public void onRenderSuccess(l0.NativeBannerView renderedView) {
                    log("onRenderSuccess");
                    // Success is reported only after rendering, so a campaign that fails to render
                    // reaches the host as a request failure.
                    nativeBannerView = renderedView;
                    notifyRequestAdSuccess();
                }
            });
        }

        @Override
        public void onAdFramesLoaded(List<Frame> frames) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onAdClick(Campaign clickedCampaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(int type) {
            log("onLoggingImpression");
            notifyShowAd();
        }
    };

    private void loadBannerAd(String unitid) {
        log("loadBannerAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The properties map is built with an empty first argument and the unit id; ad_num
                // asks for a single ad.
                Map<String, Object> map = MBNativeHandler.getNativeProperties("", unitid);
                map.put("ad_num", 1);// 返回广告数量

                map.put("videoSupport", true); // "videoSupport" 设置模板支持视频素材

                // A new handler is created for each load and replaces the previous one without
                // releasing it.
                mMBNativeHandler = new MBNativeHandler(map, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });
    }

    /**
     * 打印日志
     */
    private void log(String content) {
        k0.AdsLog.LogDByDebug(adPlatConfig.platId + TAG + content);
    }

    /**
     * 清理广告资源
     */
    @Override
    public void onFinishClearCache() {
        // The listener field is cleared and the handler is released and detached. The stored view
        // and campaign are then dropped, so startShowAd shows nothing until a new ad loads.
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }
        if (mMBNativeHandler != null) {
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
        if (nativeBannerView != null) {
            nativeBannerView = null;
        }
        if (campaign != null) {
            campaign = null;
        }
    }

}

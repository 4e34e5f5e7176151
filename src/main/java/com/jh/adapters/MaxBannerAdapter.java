/*
 * Loads and shows an adaptive AppLovin MAX banner for one ad unit, either in waterfall mode or as
 * a bidder, as isBidding decides. startRequestAd checks the context and SDK state, builds a
 * MaxAdView, wires the review, load and revenue listeners, sizes the banner by orientation and
 * starts a load with auto refresh stopped. startShowAd later attaches the view on the UI thread.
 * The load callback records the winning network, its revenue and child placement, and fills the
 * report parameters that the reporting calls read. Revenue from one network is held back until the
 * display callback, using shared show and revenue flags.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

/**
 * Holds one MaxAdView per request; the fields below are reset or replaced by each startRequestAd
 * and read by the show and report paths.
 */
public class MaxBannerAdapter extends KGkTA_2 {
    public static final int ADPLAT_ID = 760;
    public final static int ADPLAT_C2S_ID = 859;
    private MaxAdView bannerAdView;
    /**
     * Set by the first load or load-failure callback so later callbacks are ignored; cleared at
     * the start of each request.
     */
    private boolean isLoadBack;
    private String mPid;
    /**
     * Revenue of the loaded ad from MaxAd.getRevenue; reset to 0 per request and returned by
     * getSDKPrice only when positive.
     */
    private double ecpm = 0.0;
    private String adNetWorkName = "";
    /**
     * Only overwritten when a loaded ad has a non-null network name and never reset, so it keeps
     * the previous value otherwise.
     */
    private String mBannerLoadName = "";
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * Stored in pixels, converted in startRequestAd from the adaptive height in dp.
     */
    private int mBannerHeight;// banner的高
    private String ZMaticooNetWorkName = "ZMaticoo";
    /**
     * Last ad passed to onAdRevenuePaid; reportJhAdvPrice reads it so the held-back revenue can be
     * reported once the display callback has fired.
     */
    private MaxAd maxRevenueAd = null;

    /**
     * Resolved in onAdLoaded from the winning network and placement; setBidPlatformId copies these
     * ids into the report parameters for non-MAX networks.
     */
    private d0.b_2 mVirIds = null;
    /**
     * Child placement of the last load; startShowAd saves bidding prices under it.
     */
    private String childPlacementId;
    /**
     * Filled by setWFPlatformId and setBidPlatformId and returned by getExtraReportParameter;
     * entries are added but not removed here, so keys from an earlier load stay in the map.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();

    public MaxBannerAdapter(ViewGroup viewGroup, Context context, d0.e_2 adPlatConfig, d0.x_2 adzConfig, g0.b_2 listener) {
        super(viewGroup, context, adPlatConfig, adzConfig, listener);
    }

    /**
     * Bidding tags carry only the plat id, while waterfall tags also carry the instance hash code,
     * so lines from different instances can be told apart.
     */
    private void log(String msg) {
        String tag;
        if (isBidding()) {
            tag = adPlatConfig.platId + "------Max C2S Banner ";
        } else {
            tag = adPlatConfig.platId + "------Max Banner " + this.hashCode() + " ";
        }
        k0.AdsLog.LogDByDebug( tag+ msg);
    }

    @Override
    public boolean startRequestAd() {
        // split drops trailing empty strings, so a value made only of commas yields a zero-length
        // array and is rejected here; an empty first value is caught by the isEmpty check below.
        String[] str = adPlatConfig.adIdVals.split(",");
        if (str.length < 1) {
            return false;
        }

        mPid = str[0];
        log("广告开始 pid : " + mPid);

        if (TextUtils.isEmpty(mPid))
            return false;

        // ctx is cast to Activity here and throughout, so the adapter needs an Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if (!AppLovinInitManager.getInstance().InitAtRequest()){
            return false;
        }

        // When the SDK is not ready, init is started with the mediation provider set to max and
        // this request fails; a later request can load once init completes.
        if (!AppLovinInitManager.getInstance().isInit()) {
            AppLovinInitManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            AppLovinInitManager.getInstance().initSDK(ctx, "", null);
            return false;
        }


        // Per-request state is cleared before the new view is built, so values from a previous
        // load don't reach this load's reports.
        setCreativeId("");
        isLoadBack = false;
        ecpm = 0;
        adNetWorkName = "";
        // A fresh view is created for each request; the previous view is released only through
        // onFinishClearCache.
        bannerAdView = new MaxAdView(mPid, (Activity) ctx);
        bannerAdView.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeId);
                setCreativeId( creativeId);
            }
        });

        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {
                log( " Banner onAdExpanded : ");
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
                log( " Banner onAdCollapsed : ");
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                log( " Banner onAdLoaded : ");
                // Drops callbacks after the view was cleared or after this request already got a
                // result, so at most one success or failure is reported per request.
                if (bannerAdView == null || isLoadBack) {
                    return;
                }

                isLoadBack = true;

                if (maxAd.getNetworkName() != null) {
                    mBannerLoadName = maxAd.getNetworkName();
                }

                log( " Banner Loaded name : " + mBannerLoadName + " pid " + maxAd.getNetworkPlacement());
                // Maps the winning network and its placement to a child placement id, then to that
                // placement's configured ids.
                childPlacementId = k0.MaxChildPlacements.getInstance().getMaxBiddingReportPid(mBannerLoadName, maxAd.getNetworkPlacement(), adzConfig, mPid);
                mVirIds = k0.MaxChildPlacements.getInstance().getMaxVirIdsByUnitid(childPlacementId,  mPid);
                ecpm = maxAd.getRevenue();
                // The filled-value event and adNetWorkName are set only when revenue is positive;
                // otherwise getAdNetworkName stays "".
                if (ecpm > 0) {
                    reportFilledValueEvent(mBannerLoadName,childPlacementId,maxAd.getRevenue());
                    adNetWorkName = mBannerLoadName;
                }
                // Bidding mode passes the revenue as the bid price; waterfall mode reports success
                // without a price.
                if (isBidding()) {
                    setBidPlatformId(mBannerLoadName);
                    notifyRequestAdSuccess(ecpm);
                    reportUnionBidRequestSuccess(ecpm);
                } else {
                    setWFPlatformId(mBannerLoadName);
                    notifyRequestAdSuccess();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log( " Banner onAdLoadFailed code: " + error.getCode() + " msg: " + error.getMessage());
                // Shares isLoadBack with onAdLoaded, so a failure after a success, or a second
                // failure, is dropped.
                if (isLoadBack) {
                    return;
                }
                isLoadBack = true;
                // In waterfall mode a failed request is reported here; on success setWFPlatformId
                // reports it only for the two MAX network names.
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(""+error.getCode());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                log( " Banner onAdDisplayed : ");
                // For the network named in ZMaticooNetWorkName, revenue is reported by whichever
                // of this callback and onAdRevenuePaid comes second; reportJhAdvPrice does nothing
                // unless a revenue callback is pending.
                setSdkShowCallback(true);
                reportJhAdvPrice();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                log( " Banner onAdHidden : ");
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                log( " Banner onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                log( " Banner onAdDisplayFailed : ");
                notifyShowAdError(maxError.getCode(),maxError.getMessage());
            }
        });
        bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                log("onAdRevenuePaid " + maxAd);
                // Revenue from other networks is reported at once; for the held-back network it
                // waits until onAdDisplayed has set the show flag.
                setSdkRevenueCallback(true);
                maxRevenueAd = maxAd;
                if (maxAd != null) {
                    if (TextUtils.equals(maxAd.getNetworkName(), ZMaticooNetWorkName)) {
                        if( isSdkShowCallback()) {
                            reportJhAdvPrice();
                        }
                    } else {
                        log("缓存平台非Zmaticoo 直接上报价格新事件");
                        reportAdsRevenue(maxAd);
                    }
                }
            }
        });

        //get Banner Height
        int height;
        // Portrait uses the adaptive height for the activity's width; landscape uses the height
        // for a fixed 360 dp width, the same width showBannerView uses.
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = MaxAdFormat.BANNER.getAdaptiveSize((Activity) ctx).getHeight();
        } else {
            height = MaxAdFormat.BANNER.getAdaptiveSize(
                    360,
                    ctx
            ).getHeight();
        }
        // getAdaptiveSize gives dp, so the height is converted to pixels for the layout params;
        // for example, 50 dp at density 2.0 becomes 100 px.
        mBannerHeight = AppLovinSdkUtils.dpToPx(ctx, height);
        bannerAdView.setExtraParameter("adaptive_banner", "true");

        MaxAmazonHelper.getInstance().addMaxAmazonBanner(ctx, adzConfig, bannerAdView);

        if(isBidding()){
            reportChildBidRequest();
            reportUnionBidRequest();
        }else{
            reportUnionRequest();
        }

        // Auto refresh is stopped before the first load, and the extra parameter lets the pause
        // take effect at once.
        stopBannerRefresh();
        if (bannerAdView == null)
            return false;

        bannerAdView.loadAd();
        setRotaRequestTime();

        return true;
    }

    /**
     * Reports a bid request for each configured child id whose bidding flag is 1, with this plat
     * id as parent; a null or empty list reports nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> childs = adPlatConfig.admobPlatVirIds;
        if (childs == null || childs.isEmpty()) {
            return;
        }

        for (VirIds child : childs) {
            if (child.getBidding() == 1) {
                reportBidPriceRequest(child.getPlatformId(), child.getAdzPlat(),
                        child.getVirId(), 3, adPlatConfig.platId);
            }
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public double getSDKPrice() {
        return ecpm > 0 ? ecpm : 0;
    }

    @Override
    public int  getMediationType(){
        return 3;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    /**
     * Only the two MAX network names enable data reporting and report the request, and the
     * exchange name also marks the result as a sub-platform of this plat id. Any other network
     * disables data reporting.
     */
    private void setWFPlatformId(String loadedId) {
        switch (loadedId) {
            case NETWORKNAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", k0.AdsSettings.APPLOVIN_EXCHANGE_PLAT_ID);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            case NETWORKNAME:
                canReportData = true;
                reportRequestAd();
                break;
            default:
                canReportData = false;
        }
    }

    /**
     * Exchange results get a fixed platform id with this plat as parent. For other non-MAX
     * networks, bidding reports are allowed only when the resolved child ids exist with bidding
     * set to 1, and their ids go into the report parameters.
     */
    private void setBidPlatformId(String loadedId) {
        switch (loadedId) {
            case NETWORKNAME_EXCHANGE:
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                canReportData = true;
                break;
            case NETWORKNAME:
                canReportData = true;
                break;
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                } else {
                    canReportBidding = mVirIds.bidding == 1;
                    extraReportParameter.put("platformId", mVirIds.platformId);
                    extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                    extraReportParameter.put("adIdVals", mVirIds.virId);
                    extraReportParameter.put("isSubPlat", 3);
                    extraReportParameter.put("pPlatId", adPlatConfig.platId);
                }

                break;
        }
    }

    @Override
    public void startShowAd() {
        log( " startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Prices are saved under the child placement from the last load before the view is posted
        // for display.
        i0.ChildBiddingPrices.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerView();
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        // The view is detached, its listener removed and the view destroyed; nulling it makes
        // later load callbacks and onPause/onResume no-ops.
        if(rootView!=null && bannerAdView!=null){
            rootView.removeView(bannerAdView);
        }

        if (bannerAdView != null) {
            bannerAdView.setListener(null);
            bannerAdView.destroy();
            bannerAdView.removeAllViews();
            bannerAdView = null;
        }
    }

    private void showBannerView() {
        RelativeLayout.LayoutParams layoutParams;
        // Width matches the sizing in startRequestAd: full width in portrait and 360 dp in
        // landscape, centred horizontally in both.
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(F.ScreenUtil.dip2px(ctx, 360), mBannerHeight);
        }
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // Banners served by either named AdMob network variant get an extra bottom margin from
        // settings.
        if (XEwJc.MaxAdmobNetworks.GOOGLE_ADMOB.equalsIgnoreCase(mBannerLoadName) || XEwJc.MaxAdmobNetworks.GOOGLE_BIDDING_AND_ADMOB
                .equalsIgnoreCase(mBannerLoadName)) {
            layoutParams.bottomMargin = k0.AdsSettings.getAdmobBannerBottomMargin();
        }

        // Checked here because onFinishClearCache can null the view before this UI-thread task
        // runs.
        if(bannerAdView == null) return;

        addAdView(bannerAdView, layoutParams);
        notifyShowAd();
    }

    private void stopBannerRefresh() {
        if (bannerAdView != null) {
            bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }

    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getAdNetworkName() {
        return adNetWorkName;
    }

    /**
     * 聚合平台主动回传价格
     */
    @Override
    public void reportJhAdvPrice() {
        log("reportJhAdvPrice isSdkRevenueCallback " + isSdkRevenueCallback() + " isSdkShowCallback " + isSdkShowCallback() + " maxRevenueAd " + maxRevenueAd);
        // Clearing the flag first means the stored revenue is reported at most once, even though
        // both onAdDisplayed and onAdRevenuePaid call this.
        if (isSdkRevenueCallback() && maxRevenueAd != null) {
            // 仅回调一次收益回调
            setSdkRevenueCallback(false);
            if (TextUtils.equals(maxRevenueAd.getNetworkName(), ZMaticooNetWorkName)) {
                reportAdsRevenue(maxRevenueAd);
            }
        }
    }

    /**
     * 广告事件回传
     *
     * @param ad 广告
     */
    private void reportAdsRevenue(MaxAd ad) {
        // Each revenue event goes to AdsManager. Price reports are sent only when settings accept
        // the revenue for that network and it is positive, while the purchase record below is sent
        // in every case, marked invalid when no display callback came.
        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,ad.getRevenue());
        String adPlatName = ad.getNetworkName();
        boolean isCanReportData = k0.AdsSettings.canReportPurchase(ad.getRevenue(), k0.AdsSettings.getAdzPlatByName(adPlatName), adzConfig.priceFilterMap);
        boolean isMaxReportType = TextUtils.equals(adPlatName, NETWORKNAME) || TextUtils.equals(adPlatName, NETWORKNAME_EXCHANGE);
        String reportPid = MaxReportPid.getReportPid(ad, adzConfig, isBidding());
        if (isCanReportData && ad.getRevenue() > 0) {
            //已有展示回调或非ZMaticoo渠道时才上报
            if (isSdkShowCallback() || !TextUtils.equals(ZMaticooNetWorkName, adPlatName)) {
                // Revenue is scaled by 1,000,000 before being turned into text; for example,
                // 0.0025 becomes 2500.
                String ecpm = F.NumberText.of(ad.getRevenue() * 1000000);
                if (isMaxReportType) {
                    //上报中介价格
                    reportAdvPrice(ecpm, 1);
                } else {
                    //上报商务价格
                    i0.ChildBiddingPrices.getInstance().reportPrice(reportPid,ecpm,mPid);
                }
                reportUnionAdvPrice(ecpm);
            }
        }

        k0.PurchaseReporter.PurchaseBean adsRevenueBean = new k0.PurchaseReporter.PurchaseBean(ad.getRevenue(), adPlatConfig.platId,adzConfig.adzCode,adPlatName);
        adsRevenueBean.setInvalidRevenue(!isSdkShowCallback());
        adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
        reportMaxValue(adsRevenueBean, isMaxReportType, reportPid, isCanReportData);
    }

    private void reportMaxValue(final k0.PurchaseReporter.PurchaseBean adsRevenueBean, final boolean isMaxReportType, final String reportPid, final boolean isCanReportData) {
        // Runs on the main thread 2000 ms later and reads creativeId only when it runs, so a
        // creative id that the review listener sets after the revenue callback is still included.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (isMaxReportType) {
                    //jh max 中介
                    adsRevenueBean.setCreativeId(creativeId);
                } else {
                    //jh子平台 商务价格
                    adsRevenueBean.setCreativeId(i0.ChildBiddingPrices.getInstance().getCreativeId(reportPid));
                }
                k0.PurchaseReporter.getInstance().reportMaxAppPurchase(adsRevenueBean, isCanReportData);
            }
        }, 2000);
    }

}

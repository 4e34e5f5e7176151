/*
 * Wraps an AppLovin MAX rewarded ad in the ybN_2 adapter lifecycle. startRequestAd takes the first
 * id from adIdVals as the placement id, checks the context and init manager, then, once the SDK
 * has initialised, either reuses a finished ad from MaxRewardedAdsCache or calls loadAd. loadAd
 * wires creative-id, ad and revenue listeners and starts the load. Load results pass through
 * notifyAdLoad, which after a 500 ms main-thread delay resolves the child placement, stores the
 * eCPM and report parameters, then notifies success. If a request times out mid-load,
 * requestC2STimeOut parks the live ad in the cache under the same id so a later request can pick
 * it up.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

public class MaxRewardedAdapter extends ybN_2 {
    /**
     * Revenue of the last loaded ad; loadAd resets it to 0 and notifyAdLoad sets it from the
     * loaded ad.
     */
    private double ecpm = 0;

    private String mPid;

    /**
     * Set in notifyAdLoad from the winning network and placement; startShowAd saves the bidding
     * price under this key.
     */
    private String childPlacementId;
    /**
     * Looked up from childPlacementId in notifyAdLoad; when it is null, setBidPlatformId turns off
     * bidding reports for non-AppLovin networks.
     */
    private d0.b_2 mVirIds = null;
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE ="APPLOVIN_EXCHANGE";
    public static final int ADPLAT_C2S_ID = 859;
    /**
     * Cleared at the start of each request and refilled by setBidPlatformId, which runs inside a
     * main-looper runnable; getExtraReportParameter hands out this same map.
     */
    private volatile HashMap<String,Object> extraReportParameter = new HashMap<>();
    private MaxRewardedAd rewardedAd;
    /**
     * Set only in requestC2STimeOut when the creative id is not yet known, so an id that arrives
     * later on the live ad is forwarded to the cached wrapper.
     */
    private MaxAdReviewListener maxCreativeIdListener;
    /**
     * Becomes true once loadAd has run; requestC2STimeOut parks the ad in the cache only when it
     * is set.
     */
    private boolean isStartLoad;
    /**
     * True when the ad was taken from the cache, which makes onAdDisplayed also fire
     * adsOnAdTimeOutShowNewEvent(200).
     */
    private boolean isCacheInstance;
    private  String adNetWorkName = "";

    public MaxRewardedAdapter(Context ctx, d0.v adPlat, d0.x_2 adzConfig, g0.kzo adListener) {
        super(ctx, adPlat, adzConfig, adListener);
    }

    @Override
    public boolean isLoaded() {
        if(rewardedAd != null && rewardedAd.isReady()){
            log(" isLoad true : ");
            return true;
        }
        return  false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Skipped after a timeout because the same MaxRewardedAd may now sit in
        // MaxRewardedAdsCache, and clearing its listener here would act on that cached instance.
        if (rewardedAd != null && !this.isTimeOut){
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public double getSDKPrice(){
        // The negated test also catches NaN, so zero, negative and NaN prices all return 0.0.
        if(!(ecpm > 0)){
            return 0.0;
        }
        return  ecpm;
    }

    /**
     * 是否有缓存实例仍在请求中
     */
    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds");
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }
        String adId = adIds[0];
        if (TextUtils.isEmpty(adId)){
            return  false;
        }

        // Returns true only when the cache holds an entry for the first id whose load has not
        // finished; no entry, or a finished one, returns false.
        MaxCachedRewardedAd maxAds = MaxRewardedAdsCache.getMaxAds(adId);
        if (maxAds == null){
            return  false;
        }
        return !maxAds.isLoadAds();
    }

    public void reportChildBidRequest() {
        List<VirIds> childs = adPlatConfig.admobPlatVirIds;
        if (childs !=null && !childs.isEmpty()){
            for (VirIds child: childs) {
                // Only children with bidding == 1 get a bid-request report, sent with type 3 and
                // the parent platId.
                if (child.getBidding() == 1){
                    reportBidPriceRequest(child.getPlatformId(),child.getAdzPlat(),child.getVirId(),3,adPlatConfig.platId);
                }
            }
        }
    }

    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad "+isStartLoad+" rewardedAd "+rewardedAd);
        // Caches only after loadAd has run and an ad exists; the wrapper keeps the original
        // rotation start time for the request that later reuses it.
        if (isStartLoad){
            if (rewardedAd != null){
                MaxCachedRewardedAd maxAds = new MaxCachedRewardedAd(mPid,rewardedAd);
                maxAds.setStartRotaRequestTime(getStartRotaRequestTime());
                // A known creative id is copied now; otherwise the wrapper becomes
                // maxCreativeIdListener, and loadAd's review listener forwards the id when it
                // arrives.
                if(!TextUtils.isEmpty(creativeId)){
                    maxAds.setCreativeId(creativeId);
                }else {
                    maxCreativeIdListener = maxAds;
                }
                MaxRewardedAdsCache.putMaxAds(mPid,maxAds);
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        // Clears parameters left by the previous load so they are not reported for this one.
        if(extraReportParameter.size() > 0){
            extraReportParameter.clear();
        }
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }

        mPid = adIds[0];

        log("广告开始 pid : " + mPid);

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // ctx is cast to Activity here and in loadAd, so the request is refused when it is null or
        // its activity is finishing.
        if (this.ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if (!AppLovinInitManager.getInstance().InitAtRequest()){
            return false;
        }

        // The mediation provider is set before initSDK, so the SDK instance is configured for MAX
        // before any load.
        AppLovinInitManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        AppLovinInitManager.getInstance().initSDK( ctx, "", new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                log("onInitSucceed");
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // Drops the callback after a timeout, so no load starts once the adapter has given
                // up.
                if (isTimeOut){
                    return;
                }

                // With no cache entry a fresh load starts; an entry that is still loading leads to
                // neither a load nor a notification in this request.
                final MaxCachedRewardedAd maxAds = MaxRewardedAdsCache.getMaxAds(mPid);
                if (maxAds == null){
                    loadAd();
                }else {
                    if (maxAds.isLoadAds()){
                        if (maxAds.getRewardedAd() != null){
                            log("存在缓存，直接使用");
                            isCacheInstance = true;
                            setStartRotaRequestTime(maxAds.getStartRotaRequestTime());
                            // Removed from the cache before reuse so no later request takes the
                            // same ad, and its listener is switched to this adapter.
                            MaxRewardedAdsCache.removeMaxAds(mPid);
                            rewardedAd = maxAds.getRewardedAd();
                            rewardedAd.setListener(maxRewardedAdListener);
                            if(!TextUtils.isEmpty(maxAds.getCreativeId())){
                                setCreativeId(maxAds.getCreativeId());
                            }else {
                                // The creative id is not known yet, so the wrapper gets a listener
                                // that delivers it to this adapter later.
                                maxAds.setMaxAdReviewListener(new MaxAdReviewListener() {
                                    @Override
                                    public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                                        setCreativeId(creativeId);
                                    }
                                });
                            }
                            // Reports the cached ad through the same delayed notifyAdLoad path as
                            // a fresh load.
                            notifyAdLoad(maxAds.getAdInfo());
                        }
                    }
                }
            }

            @Override
            public void onInitFail(Object data) {
                log("onInitFail");
            }
        });

        // true means the request was accepted; the load outcome arrives later through the
        // listeners.
        return true;
    }

    private void loadAd() {
        isStartLoad = true;
        rewardedAd = MaxRewardedAd.getInstance(mPid, (Activity)ctx);
        MaxAmazonHelper.getInstance().addMaxAmazonVideo(ctx,adzConfig,rewardedAd);
        // Reset before loading so getSDKPrice returns 0.0 until notifyAdLoad sets a new value.
        ecpm = 0;
        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:"+creativeId);
                setCreativeId(creativeId);
                // Forwards the id to the wrapper parked by requestC2STimeOut, if there is one.
                if(maxCreativeIdListener !=  null){
                    maxCreativeIdListener.onCreativeIdGenerated(creativeId,maxAd);
                }
            }
        });
        rewardedAd.setListener(maxRewardedAdListener);
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid ad "+ ad);
                if (ad != null) {

                    log("onAdRevenuePaid  singleShowPrice：" + ad.getRevenue());
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,ad.getRevenue());

                    String networkName = ad.getNetworkName();

                    // AppLovin's own and exchange networks count as primary; their price is
                    // reported as this adapter's own, and other networks' prices go through
                    // ChildBiddingPrices under reportPid.
                    boolean isPrimary = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);

                    boolean canReport = k0.AdsSettings.canReportPurchase(ad.getRevenue(), k0.AdsSettings.getAdzPlatByName(networkName),
                            adzConfig.priceFilterMap);

                    String reportPid = MaxReportPid.getReportPid(ad,adzConfig,isBidding());
                    // Revenue is scaled by 1,000,000 before F.NumberText.of turns it into text, so
                    // 0.0025 becomes 2500.0.
                    if (canReport && ad.getRevenue() > 0){
                        //上报广告价格
                        String currentPrice = F.NumberText.of(ad.getRevenue() * 1000_000);
                        if (isPrimary){
                            reportAdvPrice(currentPrice,1);
                        }else {
                            i0.ChildBiddingPrices.getInstance().reportPrice(reportPid,currentPrice,mPid);
                        }
                        //联运回传
                        reportUnionAdvPrice(currentPrice);
                    }

                    //精细化上报
                    k0.PurchaseReporter.PurchaseBean adsRevenueBean = new k0.PurchaseReporter.PurchaseBean(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode,networkName,0);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    //获取购买参数
                    reportMaxValue(adsRevenueBean,isPrimary,reportPid,canReport);

                }
            }
        });
        rewardedAd.loadAd();
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
    }

    private void reportMaxValue(k0.PurchaseReporter.PurchaseBean adsRevenueBean, boolean isPrimary,String reportPid,boolean canReport) {
        //预留时间给creativeId
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (isPrimary){
                    adsRevenueBean.setCreativeId(creativeId);
                }else {
                    // For non-primary networks the creative id is looked up by the child pid.
                    adsRevenueBean.setCreativeId(i0.ChildBiddingPrices.getInstance().getCreativeId(reportPid));
                }
                k0.PurchaseReporter.getInstance().reportMaxAppPurchase(adsRevenueBean,canReport);
            }
        },2000);
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (!(this.ctx == null || ((Activity) ctx).isFinishing())) {
            // The bidding price is saved before showing; the show runs on the UI thread and only
            // if the ad is still ready.
            i0.ChildBiddingPrices.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(rewardedAd != null && rewardedAd.isReady()){
                        rewardedAd.showAd();
                    }
                }
            });
        }
    }

    @Override
    public int getMediationType() {
        return 3;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    /**
     * Shared by fresh loads and by ads reused from the cache, which are re-pointed at it in
     * startRequestAd.
     */
    public MaxRewardedAdListener maxRewardedAdListener  = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            log(" onAdLoaded");
            notifyAdLoad(ad);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            log("onAdLoadFailed: " + error.getMessage());
            // Only the message is forwarded, not the error code.
            notifyRequestAdFail(error.getMessage());
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log( " onAdDisplayed");
            notifyVideoStarted();
            if (isCacheInstance){
                // Fires only for ads that were taken from the cache after an earlier timeout.
                adsOnAdTimeOutShowNewEvent(200);
            }

        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log(" onAdHidden");
            notifyCloseVideoAd();

        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("  onAdClicked : ");
            notifyClickAd();

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("  onAdDisplayFailed : " );
            notifyShowAdError(error.getCode(),error.getMessage());
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
            log ("onRewardedVideoStarted" );
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            log(" onRewardedVideoCompleted");

        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            log(" onUserRewarded" );
            // The reward callback sends both the completion and reward notifications, the reward
            // with an empty string; onRewardedVideoCompleted only logs.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };

    private void setBidPlatformId(String networkName) {
        // notifyAdLoad turns a null network name into "", so this switch gets a non-null name from
        // that path, and "" falls to the default branch.
        switch (networkName){
            case NETWORKNAME:
                canReportData = true;
                break;
            case NETWORKNAME_EXCHANGE:
                // The exchange network is reported as sub-platform 871 under the parent platId.
                extraReportParameter.put("platformId",871);
                extraReportParameter.put("isSubPlat",3);
                extraReportParameter.put("pPlatId",adPlatConfig.platId);
                canReportData = true;
                break;
            default:
                canReportData = false;
                // For other networks, raw data reporting is off, and bidding is reported only when
                // mVirIds exists and has bidding == 1.
                if (mVirIds ==null){
                    canReportBidding = false;
                    return;
                }
                canReportBidding = mVirIds.bidding == 1;
                extraReportParameter.put("platformId",mVirIds.platformId);
                extraReportParameter.put("adzPlat",mVirIds.adzPlat);
                extraReportParameter.put("adIdVals",mVirIds.virId);
                extraReportParameter.put("isSubPlat",3);
                extraReportParameter.put("pPlatId",adPlatConfig.platId);
                break;
        }
    }

    @Override
    public String getAdNetworkName(){
        return adNetWorkName;
    }

    @Override
    public HashMap<String,Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    // listener callback

    private void notifyAdLoad(final MaxAd maxAd) {
        log("notifyAdLoad");
        // A null ad is ignored, so neither success nor failure is notified.
        if (maxAd == null){
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A null network name becomes "", so the placement lookup and setBidPlatformId get
                // a non-null string.
                String name = maxAd.getNetworkName() != null ? maxAd.getNetworkName() : "";

                log(" Video Loaded name : " + name + " pid " + maxAd.getNetworkPlacement());

                childPlacementId = k0.MaxChildPlacements.getInstance().getMaxBiddingReportPid(name,maxAd.getNetworkPlacement(),adzConfig,mPid);
                //获取子平台虚拟广告位信息
                mVirIds = k0.MaxChildPlacements.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);

                ecpm = maxAd.getRevenue();
                // The filled-value report and adNetWorkName update happen only when revenue is
                // positive; otherwise adNetWorkName keeps its earlier value.
                if (ecpm > 0){
                    reportFilledValueEvent(name,childPlacementId,maxAd.getRevenue());
                    adNetWorkName = name;
                }
                // Must run after mVirIds is assigned above, because its default branch reads
                // mVirIds.
                setBidPlatformId(name);
                notifyRequestAdSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
            }
        };
        // The result is delivered 500 ms later on the main looper, whichever thread the callback
        // came from.
        handler.postDelayed(runnable,500);

    }

    private void log(String msg) {
        // Each message is prefixed with the platId so logs from several adapters can be told
        // apart.
        k0.AdsLog.LogDByDebug(adPlatConfig.platId + "------Max C2S Video " + msg);
    }
}

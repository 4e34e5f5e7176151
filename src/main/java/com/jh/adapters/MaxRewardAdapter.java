/*
 * Wraps a MaxRewardedAd in this adapter's request, show and report lifecycle. startRequestAd
 * checks the first id in adIdVals and the activity, starts the SDK, and then loadAd builds or
 * reuses the rewarded ad, attaches review, event and revenue listeners, and loads it. A successful
 * load is handled 200 ms later on the main looper, where the filling network, child placement,
 * price and report parameters are recorded before success is notified. Each revenue callback
 * reports prices at once and a purchase bean 2000 ms later, by which time the review listener may
 * have set creativeId. startShowAd saves the bidding price for childPlacementId and shows the ad
 * on the UI thread.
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

/**
 * Most state below is reset on each request, but rewardedAd and mPid persist between requests, so
 * a repeated request for the same pid reuses its ad instance.
 */
public class MaxRewardAdapter extends ybN_2 {

    public static final int ADPLAT_ID = 760;
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private MaxRewardedAd rewardedAd;
    private String mPid;
    private String childPlacementId;
    private d0.b_2 mVirIds = null;
    /**
     * Revenue of the latest fill; loadAd sets it to 0, so getSDKPrice reports 0 until a load is
     * handled.
     */
    private double ecpm = 0;
    /**
     * Only setWFPlatformId fills this map, and only for the exchange network. It is cleared at the
     * start of each request and returned as is by getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    private String adNetWorkName = "";

    /**
     * 返回sdk广告平台类型
     */
    @Override
    public int getMediationType() {
        return 3;
    }

    public MaxRewardAdapter(Context ctx, d0.v adPlatConfig, d0.x_2 adzConfig, g0.kzo adListener) {
        super(ctx, adPlatConfig, adzConfig, adListener);
    }


    @Override
    public boolean startRequestAd() {
        setNeedOnHiddenReLoad(true);
        // Clearing here stops exchange parameters from an earlier fill from carrying into this
        // request.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        // Only the first comma-separated id is used, so "a,b" gives pid "a". An input made only of
        // commas splits to length 0 and is rejected here. An empty string gives one empty id,
        // which the isEmpty check rejects.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }
        final String pid = adIds[0];
        log("广告开始 pid : " + pid);
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx must be an Activity, because the cast throws for any other Context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // The creative id and network name from the previous fill are cleared so they are not
        // reported for this one.
        setCreativeId("");
        adNetWorkName = "";
        final AppLovinInitManager appLovinInitManager = AppLovinInitManager.getInstance();
        // When InitAtRequest returns false, the request is refused before any SDK call.
        if (!appLovinInitManager.InitAtRequest()) {
            return false;
        }
        appLovinInitManager.getApplovinSdk(ctx).setMediationProvider("max");
        appLovinInitManager.initSDK(ctx, "", new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                // Init can finish after the activity has closed, and this check avoids loading an
                // ad for it.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd(pid);
            }

            @Override
            public void onInitFail(Object data) {

            }
        });
        // true means only that the request has started; the outcome arrives later through the
        // listeners set in loadAd.
        return true;
    }

    private void loadAd(String pid) {
        // A new instance is created on the first load or when the pid changes, and only a new
        // instance is passed to MaxAmazonHelper. The same pid reuses the existing instance.
        if (rewardedAd == null || !pid.equals(mPid)) {
            rewardedAd = MaxRewardedAd.getInstance(pid, (Activity) ctx);
            MaxAmazonHelper.getInstance().addMaxAmazonVideo(ctx, adzConfig, rewardedAd);
        }
        mPid = pid;
        ecpm = 0;
        // The listeners are replaced on every load, so a reused instance reports to the objects
        // created for the current request.
        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
                log(" onAdLoaded");
                // The fill is handled 200 ms later on the main looper. Timeout and activity state
                // are checked again inside the runnable, because either can change during the
                // delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut) {
                            return;
                        }
                        if (ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        String adName = "";
                        if (maxAd.getNetworkName() != null) {
                            adName = maxAd.getNetworkName();
                        }
                        log(" Video Loaded name : " + adName + " pid " + maxAd.getNetworkPlacement());
                        // childPlacementId is derived from the network name and network placement,
                        // and startShowAd later uses it as the key for saveBiddingPrice.
                        childPlacementId = k0.MaxChildPlacements.getInstance().getMaxBiddingReportPid(adName, maxAd.getNetworkPlacement(), adzConfig, mPid);
                        mVirIds = k0.MaxChildPlacements.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                        ecpm = maxAd.getRevenue();
                        // The network name is stored only when revenue is positive. A fill with
                        // revenue of 0 or less leaves getAdNetworkName returning "".
                        if (ecpm > 0) {
                            reportFilledValueEvent(adName, childPlacementId, maxAd.getRevenue());
                            adNetWorkName = adName;
                        }
                        setWFPlatformId(adName);
                        // Success is notified only after price, network name and report parameters
                        // are set, so getSDKPrice and getAdNetworkName return this fill's values.
                        notifyWFRequestAdSuccessWithTimeOut();
                    }
                }, 200);
            }

            @Override
            public void onAdLoadFailed(final String pid, final MaxError maxError) {
                // Rewarded ad failed to load
                log("onAdLoadFailed: " + maxError.getMessage());
                if (isTimeOut) {
                    return;
                }
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // After a failure that is not a timeout and with the activity still open, the
                // request is always reported. On success, setWFPlatformId reports it only for the
                // two AppLovin network names.
                reportRequestAd();
                notifyRequestAdFail(maxError.getMessage());
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                log("  onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
                // rewarded ad displayed
                log(" onAdDisplayed");
                notifyVideoStarted();
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                // rewarded ad dismissed
                log(" onAdHidden");
                notifyCloseVideoAd();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
                // rewarded ad failed to display
                log("  onAdDisplayFailed : ");
                notifyShowAdError(maxError.getCode(), maxError.getMessage());
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd maxAd) {
                log("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd maxAd) {
                log(" onRewardedVideoCompleted");
            }

            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
                log(" onUserRewarded");
                // Completion and reward are both notified only here; onRewardedVideoCompleted only
                // logs.
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid ad " + ad);
                if (ad != null) {
                    double singleShowPrice = ad.getRevenue();
                    log("onAdRevenuePaid  singleShowPrice：" + singleShowPrice);
                    // The user value group price is saved only when the adapter is not bidding.
                    if (!isBidding()) {
                        saveUserValueGroupPrice(singleShowPrice);
                    }
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
                    // This local variable shadows the field, so a revenue callback never changes
                    // what getAdNetworkName returns.
                    String adNetWorkName = ad.getNetworkName();
                    boolean isSubPlat = false;
                    // AppLovin's own network and its exchange count as sub-platforms. Their price
                    // goes through reportAdvPrice, while other networks report through i0.ChildBiddingPrices
                    // keyed by reportPid.
                    if (TextUtils.equals(adNetWorkName, NETWORKNAME) || TextUtils.equals(adNetWorkName, NETWORKNAME_EXCHANGE)) {
                        isSubPlat = true;
                    }
                    // canReport gates the price reports below and is also passed on to the delayed
                    // purchase report.
                    boolean canReport = k0.AdsSettings.canReportPurchase(ad.getRevenue(), k0.AdsSettings.getAdzPlatByName(adNetWorkName), adzConfig.priceFilterMap);
                    // 上报真实子平台价格
                    String reportPid = MaxReportPid.getReportPid(ad, adzConfig, isBidding());
                    // The price is reported only when it passes canReport and the revenue is
                    // positive. Zero or negative revenue still produces the purchase bean below.
                    if (canReport && ad.getRevenue() > 0) {
                        // Revenue is scaled by one million before being passed to NumberText. For
                        // example, 0.0025 becomes 2500.
                        String price = F.NumberText.of(ad.getRevenue() * 1000000);
                        if (isSubPlat) {
                            reportAdvPrice(price, 1);
                        } else {
                            i0.ChildBiddingPrices.getInstance().reportPrice(reportPid, price, mPid);
                        }
                        //上报给联运
                        reportUnionAdvPrice(price);
                    }
                    k0.PurchaseReporter.PurchaseBean adsRevenueBean = new k0.PurchaseReporter.PurchaseBean(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, adNetWorkName, 0);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    //延迟上报收益数据
                    reportMaxValue(adsRevenueBean, isSubPlat, reportPid, canReport);
                }
            }
        });
        // All listeners are attached before loadAd, so the load callbacks reach them. The rotation
        // time and union request are recorded right after loading starts.
        rewardedAd.loadAd();
        setRotaRequestTime();
        reportUnionRequest();
    }

    /**
     * 输出调试日志
     *
     * @param msg ：输出文字
     */
    private void log(String msg) {
        k0.AdsLog.LogDByDebug(adPlatConfig.platId + "------Max Video " + msg);
    }


    /**
     * The creative ids are read when the runnable runs, 2000 ms after the revenue callback, not
     * when revenue is paid. A sub-platform uses this adapter's creative id for both fields. Other
     * networks take the second id from i0.ChildBiddingPrices by pid.
     */
    private void reportMaxValue(final k0.PurchaseReporter.PurchaseBean adsRevenueBean, final boolean isSubPlat, final String pid, final boolean canReport) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (isSubPlat) {
                    adsRevenueBean.setCreativeId(creativeId);
                } else {
                    adsRevenueBean.setCreativeId(i0.ChildBiddingPrices.getInstance().getCreativeId(pid));
                }
                k0.PurchaseReporter.getInstance().reportMaxAppPurchase(adsRevenueBean, canReport);
            }
        }, 2000);
    }

    /**
     * Only the two AppLovin network names enable canReportData and report the request. The
     * exchange also puts platformId, isSubPlat 3 and pPlatId into extraReportParameter. Any other
     * name, including "", sets canReportData to false and reports nothing.
     */
    private void setWFPlatformId(String adName) {
        switch(adName) {
            case  NETWORKNAME:
                canReportData = true;
                reportRequestAd();
                break;
            case NETWORKNAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId",k0.AdsSettings.APPLOVIN_EXCHANGE_PLAT_ID);
                extraReportParameter.put("isSubPlat",3);
                extraReportParameter.put("pPlatId",adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
        }
    }

    /**
     * A negative revenue is reported as 0.
     */
    @Override
    public double getSDKPrice() {
        // 原价采用sdk返回原价
        return ecpm > 0 ? ecpm : 0;
    }

    @Override
    public String getAdNetworkName() {
        // 返回广告子平台
        return adNetWorkName;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    public void onFinishClearCache() {
        //清除缓存操作
        log(" onFinishClearCache");
        // The listener is removed before the reference is dropped, so the old instance no longer
        // calls back into this adapter. The next loadAd then creates a fresh instance because
        // rewardedAd is null.
        if (rewardedAd != null) {
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // 广告是否缓存结束
        if (rewardedAd != null && rewardedAd.isReady()) {
            log(" isLoad true : ");
            return true;
        }
        return false;
    }

    /**
     * Reports a bid request for each entry in admobPlatVirIds whose bidding value is 1, passing 3
     * and this adapter's platId. A null or empty list reports nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> childVirId = adPlatConfig.admobPlatVirIds;
        if (childVirId != null && !childVirId.isEmpty()) {
            for (VirIds virId : childVirId) {
                if (virId.getBidding() == 1) {
                    reportBidPriceRequest(virId.getPlatformId(), virId.getAdzPlat(), virId.getVirId(), 3, adPlatConfig.platId);
                }
            }
        }
    }

    @Override
    public void requestTimeOut() {
        // 请求超时
        log(" requestTimeOut");
        finish();
    }

    @Override
    public void startShowAd() {
        // 展示广告
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // The price is saved before showing, under childPlacementId from the latest handled load.
        // That id is null if no load has been handled yet.
        i0.ChildBiddingPrices.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread, because onFinishClearCache may have
                // cleared rewardedAd before this runnable runs.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd();
                }
            }
        });
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }
}

/*
 * Loads and shows an AdMob banner for one ad slot and forwards the banner's load, click, close,
 * impression and paid events to the base adapter's notify and report methods. startRequestAd reads
 * the ad unit id, checks that the SDK is initialized, builds the AdView on the UI thread, attaches
 * bannerListener and the paid-event listener, and records the banner height. startShowAd later
 * adds that same AdView to the root layout using the recorded height. mRequestBack lets only the
 * first load result of each request be reported, and mHasBannerClick lets only one click be
 * reported per loaded ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.adv.core.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class Zj extends KGkTA_2 {
    // AdMob 广告位ID
    private String mPid;
    /**
     * Platform id for this adapter; log() also prefixes each message with adPlatConfig.platId.
     */
    public static final int ADPLAT_ID = 108;// admob的平台id
    private AdView mBanner = null;// admob Banner对象
    /**
     * Set by whichever of onAdOpened or onAdClicked fires first, so that one user tap is not
     * reported as two clicks; onAdLoaded resets it.
     */
    private boolean mHasBannerClick = false;
    /**
     * Height in pixels of the requested AdSize, saved at request time so startShowAd can size the
     * layout params to match.
     */
    private int mBannerHeight;
    /**
     * Reset to false before each request and set by the first load or fail callback, so repeated
     * callbacks for the same request are ignored.
     */
    private boolean mRequestBack = false;
    /**
     * Mediation adapter class name from the last loaded response; it decides which price reports
     * the paid-event listener sends.
     */
    private String mBannerLoadName = "";//banner加载的适配器名
    public Zj(ViewGroup rootView, Context ctx,
              d0.e_2 adPlatConfig, d0.x_2 adzConfig,
              g0.b_2 adapterListener) {
        super(rootView, ctx, adPlatConfig, adzConfig, adapterListener);
    }

    /**
     * Returns the fixed AdSize.BANNER when the configured scale is exactly 100, otherwise an
     * anchored adaptive size whose width is (pixel width / density) * scale dp. Example: a 1080 px
     * wide screen at density 3.0 with scale 1.0 gives (1080 / 3.0) * 1.0 = 360 dp.
     */
    private AdSize getAdSize(int adWidth) {
        WindowManager windowManager = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float device = outMetrics.density;
        // Widths above 1536 px are capped before conversion, so a 2000 px screen is treated as
        // 1536 px.
        if (adWidth > 1536) {
            adWidth = 1536;
        }
        double bannerScale = k0.AdsSettings.getAdmobBannerScale();
        if  (bannerScale != 100) {
            // device is a float, so the division is not integer division; the cast truncates the
            // result, for example 353.45 becomes 353.
            int adSize = (int) ((adWidth / device) * bannerScale);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx,adSize);
        }

        return AdSize.BANNER;
    }

    private AdRequest getRequest(Context ctx) {
        return AdmobRequestHelper.getInstance().getRequestWithBundle(ctx, null, adzConfig, mPid);
    }

    /**
     * banner事件监听
     */
    private AdListener bannerListener = new AdListener() {

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {

            // AdMob may report more than once per request; only the first outcome is counted.
            if (mRequestBack) {
                return;
            }

            mRequestBack = true;
            // On failure the request is always reported, unlike onAdLoaded, which reports it only
            // for ads served by the AdMob adapter itself.
            reportRequestAd();
            log("FailedToLoad = " + loadAdError.getCode());
            notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode());
            k0.LoadReporter.ErrorMsg adapterError =
                    new k0.LoadReporter.ErrorMsg(loadAdError.getCode(), loadAdError.getMessage());
            k0.LoadReporter.getInstance().reportErrorMsg(adapterError);
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            if (mHasBannerClick == false) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        @Override
        public void onAdLoaded() {
            // If mBanner was cleared by onFinishClearCache before this callback runs, the load is
            // ignored and nothing is reported.
            if (mBanner != null) {
                if (mRequestBack) {
                    return;
                }
                mRequestBack = true;
                log("Loaded");
                mHasBannerClick = false;
                if (mBanner.getResponseInfo() != null) {
                    mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
                    String creativeId = mBanner.getResponseInfo().getResponseId();
                    log("creativeId:" + creativeId);
                    setCreativeId(creativeId);
                }
                // Ads filled by another mediation network turn canReportData off and skip
                // reportRequestAd. Success is still reported below in both cases.
                if (!TextUtils.equals(mBannerLoadName, AdmobRequestHelper.ADMOB_ADAPTER_NAME)) {
                    canReportData = false;
                } else {
                    canReportData = true;
                    reportRequestAd();
                }
                k0.LoadReporter.getInstance().reportAdSuccess();
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (mHasBannerClick == false) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };

    /**
     * 创建banner广告时调用
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // 获取admob的id配置
        String adIdVals = adPlatConfig.adIdVals;
        String ids[] = adIdVals.split(",");

        // split drops trailing empty strings, so a value made only of commas yields zero entries
        // and ends the request here. An empty value yields one empty entry, which the isEmpty
        // check below rejects.
        if (ids.length >= 1) {
            mPid = ids[0];
            log("pid : " + mPid);
        } else {
            return false;
        }

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // ctx must be an Activity; the cast is needed both for isFinishing and for runOnUiThread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // If the SDK is not ready, initialization is started and this request fails; a later call
        // to startRequestAd has to request the ad again.
        if (!AdmobInitManager.getInstance().isInit()) {
            AdmobInitManager.getInstance().initSDK(ctx, "", null);
            return false;
        }
        mRequestBack = false;
        // 创建banner实例
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mBanner = new AdView(ctx);
                // Converts micros to currency units, for example 2,500,000 micros becomes 2.5. A
                // purchase rejected by canReportAdmobPurchase ends the handling before the eCPM
                // callback. Zero or negative values still reach ecpmCallBack but no price report.
                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue != null) {
                            k0.PurchaseReporter.PurchaseBean admobPurchase =
                                    new k0.PurchaseReporter.PurchaseBean(adValue.getValueMicros() / 1000000.0, adPlatConfig.platId,
                                            adzConfig.adzCode, mBannerLoadName);
                            admobPurchase.setPrecisionType(adValue.getPrecisionType());
                            // The creative id is attached only when the AdMob adapter itself
                            // served the ad.
                            if (TextUtils.equals(mBannerLoadName, AdmobRequestHelper.ADMOB_ADAPTER_NAME)) {
                                admobPurchase.setCreativeId(creativeId);
                            }
                            if (!k0.PurchaseReporter.getInstance().canReportAdmobPurchase(admobPurchase, adzConfig.priceFilterMap)) {
                                return;
                            }
                            AdsManager.getInstance().
                                    ecpmCallBack(adzConfig.adzType, adValue.getValueMicros() / 1000000.0);
                            if (adValue.getValueMicros() <= 0) {
                                return;
                            }
                            String price = F.NumberText.of(adValue.getValueMicros());
                            if (TextUtils.equals(mBannerLoadName, AdmobRequestHelper.ADMOB_ADAPTER_NAME)) {
                                reportAdvPrice(price, 1);
                            } else {
                                // For ads from other networks, the price is reported at once if a
                                // show id is already stored for this slot; otherwise it is saved
                                // under adzId.
                                String spShowId = i0.ShowPrices.getInstance().getShowIdValue(adzConfig.adzId);
                                if (!TextUtils.isEmpty(spShowId)) {
                                    i0.ShowPrices.getInstance().reportPrice(spShowId, price, mPid);
                                } else {
                                    i0.ShowPrices.getInstance().saveShowPrice(adzConfig.adzId, price);
                                }
                            }
                            reportUnionAdvPrice(price);
                        }
                    }
                });

                /** 设置广告位ID */
                mBanner.setAdUnitId(mPid);
                //适配横竖屏
                AdSize adSize = null;
                // In portrait the adaptive width follows the screen width through getAdSize. In
                // landscape a fixed 360 dp anchored adaptive size is used.
                if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int deviceWidth = F.ScreenUtil.getScreenWidth(ctx);
                    adSize = getAdSize(deviceWidth);
                } else {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx,360);
                }
                /** 设置banner尺寸 */
                mBanner.setAdSize(adSize);
                /** 设置banner的监听事件 */
                mBanner.setAdListener(bannerListener);
                // 发起广告请求
                mBanner.loadAd(getRequest(ctx));
                // The height is read from the chosen AdSize right after loadAd is called, not from
                // a loaded ad.
                mBannerHeight = adSize.getHeightInPixels(ctx);

                setRotaRequestTime();
                reportUnionRequest();
            }
        });
        return true;
    }

    @Override
    public void onFinishClearCache() {
        if (bannerListener != null) {
            bannerListener = null;
        }
        // The view is removed from the root layout before it is destroyed. The bannerListener
        // field is also cleared here, so it is null for any later request made by this instance.
        if (this.rootView != null && mBanner != null) {
            this.rootView.removeView(mBanner);
        }
        if (mBanner != null) {
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }

    /**
     * 展示banner广告
     */
    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // 在UI线程添加banner视图
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mBanner != null) {
                    RelativeLayout.LayoutParams params = null;
                    // Portrait banners span the full width. Landscape banners are 360 dp wide,
                    // matching the size requested in startRequestAd. Both use the height stored at
                    // request time.
                    if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                mBannerHeight);
                    } else {
                        params = new RelativeLayout.LayoutParams(F.ScreenUtil.dip2px(ctx,360.0F),
                                mBannerHeight);
                    }
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // The bottom margin comes from settings; the banner is always centered
                    // horizontally.
                    params.bottomMargin = k0.AdsSettings.getAdmobBannerBottomMargin();
                    addAdView(mBanner, params);
                }
            }
        });
    }

    /**
     * Forwards the host's resume and pause to the AdView when one exists.
     */
    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    @Override
    public int getMediationType() {
        return 1;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    private void log(String msg) {
        k0.AdsLog.LogDByDebug(this.adPlatConfig.platId + "------Admob Banner " + msg);
    }

}

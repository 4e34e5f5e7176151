/*
 * Manages one MAX app-open ad shared by a cold-start flow and a hot-start flow. In the cold flow,
 * initSplash sets the context and a main-thread handler, and loadSplash then starts a timeout
 * timer and a load. Exactly one of loaded, failed or timeout reaches the SplashListener, guarded
 * by mLoadCallBackFlag, and showSplash shows the ad if it is ready. In the hot flow, loadHotSplash
 * queues a load through a NetController time task, and showHotSplash shows the ad under a
 * full-screen overlay. Each close or failure there schedules the next load. Both flows share
 * mContext, mAppOpenAd, mHandler and the listeners, so initSplash must run before either flow
 * loads.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

public class AppOpenAdManager {

    /** 开屏请求超时时间上限（秒）*/
    private static final int SPLASH_MAX_REQUEST_TIME = 8;

    private static final String TAG = "MaxAppOpenAdManager ";

    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads
     * never see a partly built instance.
     */
    private static volatile AppOpenAdManager instance;
    /**
     * Created lazily from whatever mContext holds at the first hot show, then reused for later
     * overlays.
     */
    private k0.FullScreenViewHelper fullScreenViewUtil = null;

    private AppOpenAdManager(){

    }

    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }

    /*------------------------------------------------冷启动------------------------------------------------*/

    private Context mContext;
    /**
     * Replaced by a new MaxAppOpenAd on every loadAd call, so show calls act on the most recently
     * requested ad.
     */
    private MaxAppOpenAd mAppOpenAd;
    /**
     * Shared by the cold and hot flows; every forwarded event from either flow goes to this one
     * listener.
     */
    private SplashListener mAppOpenSplashListener;

    //监听超时回调，控制外放回调时机
    private boolean mLoadCallBackFlag;
    /**
     * Seconds before the cold-start timeout fires; setRequestOutTime caps it at
     * SPLASH_MAX_REQUEST_TIME.
     */
    private int mRequestOutTime = 3;
    /**
     * Null until initSplash runs; while null, the cold timeout and every hot reload schedule are
     * silently skipped.
     */
    private Handler mHandler;
    private AdReviewListener adReviewListener;
    private RevenueListener mRevenueListener;

    /**
     * Ready only when the AppLovin SDK is initialized and an ad has been created and reports
     * isReady.
     */
    private boolean adIsReady() {
        if (AppLovinInitManager.getInstance().getApplovinSdk(mContext).isInitialized() && mAppOpenAd != null) {
            return mAppOpenAd.isReady();
        }
        return false;
    }

    /**
     * A repeated call clears every pending callback on the handler, both the timeout and any
     * queued hot reload, and reopens the callback flag.
     */
    public void initSplash(Context context) {
        log("init splash");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // 再次加载，重置回调标记
            mLoadCallBackFlag = false;
        }else {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mContext = context;
    }

    /**
     * 加载开屏广告
     * @param splashAdUnitId
     */
    public boolean loadSplash(String splashAdUnitId) {
        // mContext is cast to Activity, so the context passed to initSplash must be an Activity. A
        // false result means no request was started.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (TextUtils.isEmpty(splashAdUnitId)) {
                return false;
            }
            log("load Splash");
            // With no network, failure code 0 is reported at once and no timer is started, so no
            // timeout callback follows.
            if (k0.NetController.getInstance().isStopRequestWithNoNet()) {
                if (mAppOpenSplashListener != null) {
                    mAppOpenSplashListener.onAdLoadFailed(splashAdUnitId, 0, "无网请求失败");
                }
                return false;
            }
            // The timer resets mLoadCallBackFlag before the load starts, so the load's own
            // callback sees the flag open.
            startTimeOutListener();
            loadAd(splashAdUnitId, SplashAdListener);
            return true;
        }
        return false;
    }

    /**
     * 显示开屏广告
     */
    public void showSplash() {
        // The ready check's result is dropped here; when the ad is not ready, the only effect is a
        // log line.
        showSplashAdIfReady();
    }

    /**
     * 加载自刷新开屏
     * @param splashAdUnitId
     */
    public void loadHotSplash(String splashAdUnitId) {
        log("loadHotSplash");
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            // The id is stored before the null check, so passing null clears any earlier hot id
            // and later time tasks skip loading.
            mHotSplashPid = splashAdUnitId;
            if (splashAdUnitId == null) {
                return;
            }
            // Loading is deferred to the NetController time task rather than started here.
            k0.NetController.getInstance().addTimeTask(toString(), new k0.NetController.TimeTask() {
                @Override
                public void taskTimeDown() {
                    // Rechecked at fire time, because the activity may have finished or the id may
                    // have been cleared since the task was queued.
                    if (mContext != null && !((Activity) mContext).isFinishing()
                            && mHotSplashPid != null) {
                        k0.AdsLog.LogDByDebug("net controller time down : " + AppOpenAdManager.this.toString());
                        loadAd(mHotSplashPid, HotSplashAdListener);
                    }
                }
            });
        }
    }

    private void startTimeOutListener() {
        //开启计时器，为了控制超时回调
        log("startTimeOutDetection RequestOutTime: " + mRequestOutTime);
        // Reopens the flag so that whichever of load result or timeout comes first wins.
        mLoadCallBackFlag = false;
        if (mHandler != null) {
            // The timer is never removed when the load finishes; it still fires later but finds
            // the flag already set. Example: mRequestOutTime 3 gives a 3000 ms delay, then failure
            // code 1 with a null unit id if nothing came first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //控制只回调一次
                    if (!mLoadCallBackFlag) {
                        mLoadCallBackFlag = true;
                        log("request time out");
                        if (mAppOpenSplashListener != null) {
                            mAppOpenSplashListener.onAdLoadFailed(null, 1, "splash request timeout");
                        }
                    }
                }
            }, mRequestOutTime * 1000);
        }
    }

    private void loadAd(String splashAdUnitId, MaxAdListener adListener) {
        log("loadAd");
        mAppOpenAd = new MaxAppOpenAd(splashAdUnitId, mContext);
        mAppOpenAd.setListener(adListener);
        // One revenue listener serves both flows and forwards to mRevenueListener if one is set.
        mAppOpenAd.setRevenueListener(adRevenueListener);
        mAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated( @NonNull String creativeId,  @NonNull MaxAd ad) {
                if (adReviewListener != null) {
                    adReviewListener.onCreativeIdGenerated(creativeId, ad);
                }
            }
        });
        mAppOpenAd.loadAd();
    }

    private boolean showSplashAdIfReady(){
        if (adIsReady()) {
            log("splash start show");
            mAppOpenAd.showAd();
            return true;
        } else {
            log("splash is not ready");
        }
        return false;
    }

    /**
     * Load-failure codes reaching this listener are 0 for no network and 1 for the cold timeout;
     * otherwise they are the MAX error code.
     */
    public interface SplashListener {
        void onAdLoaded(MaxAd ad);

        void onAdLoadFailed(String adUnitId,int code, String msg);

        void onAdDisplayed(MaxAd ad);

        void onAdDisplayFailed(MaxAd ad,int code, String msg);
        void onAdHidden(MaxAd ad);

        void onAdClicked(MaxAd ad);
    }

    public void setAdListener(SplashListener adListener){
        mAppOpenSplashListener = adListener;
    }

    // Request out time setting
    public void setRequestOutTime(int requestOutTime) {
        // Example: 10 becomes 8, while 5 stays 5; there is no lower bound.
        if (requestOutTime > SPLASH_MAX_REQUEST_TIME) {
            mRequestOutTime = SPLASH_MAX_REQUEST_TIME;
        } else {
            mRequestOutTime = requestOutTime;
        }
    }

    /**
     * Cold-start callbacks. Load results pass through mLoadCallBackFlag; display, hide and click
     * events are always forwarded.
     */
    private MaxAdListener SplashAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            log("Splash onAdLoaded ");

            if (!mLoadCallBackFlag) {
                mLoadCallBackFlag = true;
                if (mAppOpenSplashListener != null) {
                    mAppOpenSplashListener.onAdLoaded(ad);
                }
            } else {
                // The timeout already won, so this late ad is not reported and the context is
                // dropped; loadSplash and loadHotSplash then return early until initSplash runs
                // again.
                mContext = null;
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("Splash onAdDisplayFailed ");
            mContext = null;
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayFailed(ad, error.getCode(), error.getMessage());
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("Splash onAdDisplayed ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayed(ad);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log("Splash onAdHidden ");
            mContext = null;
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdHidden(ad);
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("Splash onAdClicked ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            log("Splash onAdLoadFailed errorCode: "+ maxError.getCode() + "errorMsg: " + maxError.getMessage());

            // The context is cleared on any load failure, even when a timeout already reported and
            // the failure itself is suppressed.
            mContext = null;

            if (!mLoadCallBackFlag) {
                mLoadCallBackFlag = true;
                if (mAppOpenSplashListener != null) {
                    mAppOpenSplashListener.onAdLoadFailed(adUnitId, maxError.getCode(), maxError.getMessage());
                }
            }
        }
    };

    private void log(String msg){
        k0.AdsLog.LogDByDebug(TAG + msg);
    }

    /*------------------------------------------------热启动------------------------------------------------*/

    private boolean isHotSplashClose;
    /**
     * Returns true only if the ad was shown. Otherwise it replaces any pending reload with one due
     * in 60 s.
     */
    public boolean showHotSplash() {
        log("showHotSplash ");
        if (mContext != null && showHotSplashAdIfReady()) {
            return true;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(loadHotSplashRunnable);
            mHandler.postDelayed(loadHotSplashRunnable, 60 * 1000);
        }
        return false;
    }

    private boolean showHotSplashAdIfReady() {
        if (adIsReady()) {
            log("hot splash start show");

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reset on each show so that closeSplash acts once per show, whichever of
                    // overlay touch or onAdHidden comes first.
                    isHotSplashClose = false;
                    getFullScreenView().addFullScreenView(new k0.FullScreenViewHelper.TouchCloseListener() {
                        @Override
                        public void onTouchCloseAd() {
                            log("splash onTouchCloseAd");
                            closeSplash(null);
                        }
                    });
                }
            });
            mAppOpenAd.showAd();
            return true;
        } else {
            log("splash is not ready");
        }
        return false;
    }


    private String mHotSplashPid;
    /**
     * Reload step for the hot flow, run from the handler after a failure or close; it queues the
     * load on the NetController time task.
     */
    private Runnable loadHotSplashRunnable = new Runnable() {

        public void run() {
            log("loadHotSplash loadAppOpenAdRunnable run");
            mLoadCallBackFlag = false;
            k0.NetController.getInstance().addTimeTask(AppOpenAdManager.this.toString(), new k0.NetController.TimeTask() {
                @Override
                public void taskTimeDown() {
                    if (mContext != null && !((Activity) mContext).isFinishing()
                            && mHotSplashPid != null) {
                        k0.AdsLog.LogDByDebug("net controller time down : " + AppOpenAdManager.this.toString());
                        loadAd(mHotSplashPid, HotSplashAdListener);
                    }
                }
            });
        }
    };

    /**
     * Hot-start callbacks have no flag checks and forward every event. Each close or failure
     * schedules the next load, so a fresh ad keeps being prepared.
     */
    private MaxAdListener HotSplashAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            log("HotSplash onAdLoaded ");

            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("HotSplash onAdDisplayFailed ");

            // A display failure removes the overlay and reloads immediately, while a load failure
            // waits 60 s before retrying.
            removeFullScreenView();
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.post(loadHotSplashRunnable);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayFailed(ad, error.getCode(), error.getMessage());
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("HotSplash onAdDisplayed ");

            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayed(ad);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log("HotSplash onAdHidden ");
            closeSplash(ad);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("HotSplash onAdClicked ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            log("HotSplash onAdLoadFailed " +
                    "errorCode: "+ maxError.getCode() +
                    "errorMsg: " + maxError.getMessage());
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.postDelayed(loadHotSplashRunnable, 60 * 1000);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdLoadFailed(adUnitId,
                        maxError.getCode(), maxError.getMessage());
            }
        }
    };

    /**
     * The second call for the same show returns at the guard. The first removes the overlay,
     * starts a reload right away and reports onAdHidden; ad is null when closed from the overlay.
     */
    private void closeSplash(MaxAd ad) {
        if (!isHotSplashClose){
            isHotSplashClose = true;
        }else{
            return;
        }
        removeFullScreenView();
        if (mHandler != null) {
            mHandler.removeCallbacks(loadHotSplashRunnable);
            mHandler.post(loadHotSplashRunnable);
        }
        if (mAppOpenSplashListener != null) {
            mAppOpenSplashListener.onAdHidden(ad);
        }
    }

    private k0.FullScreenViewHelper getFullScreenView(){
        if (fullScreenViewUtil == null){
            fullScreenViewUtil = new k0.FullScreenViewHelper(mContext);
        }
        return fullScreenViewUtil;
    }
    private void removeFullScreenView(){
        if (fullScreenViewUtil != null){
            fullScreenViewUtil.removeFullScreenView();
        }
    }

    /*------------------------------------------------冷热共用------------------------------------------------*/

    public void setLoadTimeOut() {
        // Marks the cold request as finished without notifying anyone, so later load or failure
        // results from SplashAdListener are not forwarded.
        mLoadCallBackFlag = true;
    }

    public void setAdReviewListener(AdReviewListener adReviewListener) {
        this.adReviewListener = adReviewListener;
    }

    public void setRevenueListener(RevenueListener revenueListener) {
        this.mRevenueListener = revenueListener;
    }
    /**
     * Public so it can be set on any MaxAppOpenAd; it only logs and forwards to mRevenueListener.
     */
    public MaxAdRevenueListener adRevenueListener = new MaxAdRevenueListener() {
        public void onAdRevenuePaid(MaxAd maxAd) {
            log("onAdRevenuePaid ");
            if (mRevenueListener != null) {
                mRevenueListener.onAdRevenuePaid(maxAd);
            }
        }
    };

    public interface RevenueListener {
        void onAdRevenuePaid(MaxAd maxAd);
    }

    public interface AdReviewListener {
        void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad);
    }
}

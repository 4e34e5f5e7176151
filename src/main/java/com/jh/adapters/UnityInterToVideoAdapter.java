/*
 * Loads and shows a Unity Ads placement through this adapter's video lifecycle. startRequestAd
 * reads the app id and placement from adIdVals, starts the SDK, then loads with the shared load
 * listener. The adLoaded flag drives isLoaded: it is set by the first load callback and cleared at
 * load start, on timeout, on cache clear and on show. startShowAd plays the placement on the UI
 * thread, and canReportVideoComplete, set when playback starts, decides whether closing also
 * reports completion and reward.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityInterToVideoAdapter extends ybN_2 {

    public static final int ADPLAT_ID = 244;
    public static final String TAG = "------Unity Inters To Video ";//log TAG
    private boolean adLoaded = false; //广告是否缓存结束
    private String placementId = null; //pid

    /**
     * Until the shared preference UNITY_IS_SHOW_FLAG is true, the show timeout is fixed at 60 000
     * ms; after that the base class value applies.
     */
    @Override
    public int getShowOutTime() {
        if(!F.SharedPrefs.getInstance().getBoolean("UNITY_IS_SHOW_FLAG",false)){
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        }
        return super.getShowOutTime();
    }

    public UnityInterToVideoAdapter(Context ctx, d0.v adPlatConfig, d0.x_2 adzConfig, g0.kzo adListener) {
        super(ctx, adPlatConfig, adzConfig, adListener);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * 输出调试日志
     *
     * @param msg ：输出文字
     */
    private void log(String msg) {
        k0.AdsLog.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        // 广告是否缓存结束
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // When the activity is gone or finishing, adLoaded is left as it is.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        //开始请求广告,主要实现逻辑
        //解析所需参数
        String[] adIds = adPlatConfig.adIdVals.split(",");
        // Two ids are required, the app id first and the placement second, so "app,place" gives
        // appId "app" and placementId "place".
        if (adIds.length < 2) {
            return false;
        }
        String appId = adIds[0];
        placementId = adIds[1];
        log("广告开始 pid : " + placementId);
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        UnityInitManager.getInstance().initSDK(ctx, appId, new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                log("广告正在请求 placementId:" + placementId);
                // adLoaded is reset before loading so that the guard in the load callback notifies
                // success for this request.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            //广告缓存成功
            log("onUnityAdsAdLoaded s " + placementId);
            // The guard makes sure duplicate load callbacks notify success only once per load.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();//通知加载成功
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            // 广告加载失败
            // s类型  Placement ID 即 Unity广告位ID
            // unityAdsLoadError类型 错误原因枚举
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            // A failed load leaves adLoaded unchanged.
            notifyRequestAdFail(message);//广告缓存失败
        }
    };

    @Override
    public void startShowAd() {
        //展示广告
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                // The flag is cleared before each show, so a value left over from an earlier
                // playback cannot trigger a reward.
                canReportVideoComplete = false;
                UnityAds.show((Activity) ctx, placementId, unityAdsShowListener);
            }
        });

        // adLoaded is cleared as soon as the show is posted, so isLoaded returns false even before
        // the runnable runs.
        adLoaded = false;
    }

    /**
     * This flag is written by the show runnable and by the show callbacks, and read on close;
     * volatile makes each write visible to the other threads.
     */
    private volatile boolean canReportVideoComplete = false;
    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            //广告展示失败
            //placementId 广告位ID
            //unityAdsShowError 错误输出枚举
            //message  错误输出信息
            log("onUnityAdsShowFailure error: " + message);
            canReportVideoComplete = false;
            // A failed show also reports a close, so the closing path runs just as it does after
            // playback.
            notifyShowAdError(0, message);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            //广告开始展示
            //placementId : 广告位ID
            log("onUnityAdsShowStart:" + placementId);
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            //广告被点击
            //placementId : 广告位ID
            log("onUnityAdsShowClick:" + placementId);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            //广告关闭
            log("onUnityAdsShowComplete 广告关闭:" + placementId);
            // The completion state is not checked, so any close that follows a show start reports
            // completion and reward, while a close without a start only reports the close.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }
    };
}

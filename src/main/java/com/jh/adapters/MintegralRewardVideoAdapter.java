/*
 * Loads and shows a Mintegral rewarded video for a unit id taken from the third comma-separated
 * config value. startRequestAd checks its input and starts SDK init. On success, loadVideo reuses
 * or creates an MBRewardVideoHandler on the UI thread and either reports an ad that is already
 * cached or calls load. The shared mRewardVideoListener turns SDK load, show, click, complete and
 * close callbacks into notify calls. onFinishClearCache detaches the listener and drops the
 * handler.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class MintegralRewardVideoAdapter extends ybN_2 {
    public final static int ADPLAT_ID = 661;
    /**
     * Created in loadVideo and kept across requests for the same unit id; null after
     * onFinishClearCache, which makes isLoaded false.
     */
    private MBRewardVideoHandler mMTGRewardVideoHandler = null;
    /**
     * Static, so all instances share it; log rewrites it with the current plat id before each use.
     */
    private static String TAG = ADPLAT_ID + "------Mintegral Video ";
    /**
     * Unit id of the current handler; loadVideo compares it to decide whether the handler can be
     * reused.
     */
    private String mPid;

    @Override
    public boolean isLoaded() {
        return mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMTGRewardVideoHandler != null) {
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }


    public MintegralRewardVideoAdapter(Context context, d0.v adPlatConfig, d0.x_2 adzConfig, g0.kzo listener) {
        super(context, adPlatConfig, adzConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        // The unit id is the third value, so fewer than three values fail the request; for
        // example, "a,b,c" gives unit id "c".
        if (adIdVals.length < 3) return false;
        final String unitid = adIdVals[2];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Returns true before any load starts. The load begins only in onInitSucceed, and
        // onInitFail reports the request as failed.
        MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                loadVideo(unitid);
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail("init fail");
            }
        });

        return true;
    }


    private void loadVideo(String unitid) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A new handler is made only when none exists or the unit id changed; every
                // handler gets the same listener field.
                if (mMTGRewardVideoHandler == null || !unitid.equals(mPid)) {
                    mMTGRewardVideoHandler = new MBRewardVideoHandler(ctx, "", unitid);
                    mMTGRewardVideoHandler.setRewardVideoListener(mRewardVideoListener);
                }
                mPid = unitid;
                // A handler that already holds a ready ad reports success at once without loading,
                // and its request id is stored as the creative id.
                if (mMTGRewardVideoHandler.isReady()) {
                    log("广告已经缓存，可以直接播放");
                    //获取requestId
                    String creativeId = mMTGRewardVideoHandler.getRequestId();
                    //获取creativeId
                    String creativeIdWithUnitId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                    log("creativeId:" + creativeId);
                    log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
                    setCreativeId(creativeId);
                    notifyRequestAdSuccess();
                } else {
                    log("广告已经没有缓存，重新load");
                    mMTGRewardVideoHandler.load();
                }
            }
        });
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the handler is missing or not ready, nothing is shown and no error is
                // reported.
                if (mMTGRewardVideoHandler != null) {
                    if (mMTGRewardVideoHandler.isReady()) {
                        mMTGRewardVideoHandler.show();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------Mintegral Video ";
        k0.AdsLog.LogDByDebug(TAG + msg);
    }


    public RewardVideoListener mRewardVideoListener = new RewardVideoListener() {
        @Override
        public void onAdShow(MBridgeIds ids) {
            log("onAdShow");
            notifyVideoStarted();
        }

        @Override
        public void onShowFail(MBridgeIds ids, String errorMsg) {
            log("onShowFail");
            // A show failure reports the error and then also closes the ad, so the caller gets
            // both events.
            notifyShowAdError(0, errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {

            log("onAdClose");
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log("onVideoComplete");
            // Completion and reward are notified together, with an empty reward string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log("onEndcardShow");
        }

        @Override
        public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);
            notifyRequestAdFail("errorMsg = " + errorMsg);
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds ids) {
            log("onVideoLoadSuccess:" + ids.getUnitId());
            // Success counts only when the handler still exists and is ready; a cleared handler or
            // an ad that is not ready turns this callback into a failure.
            if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()) {
                //获取requestId
                String creativeId = mMTGRewardVideoHandler.getRequestId();
                //获取creativeId
                String creativeIdWithUnitId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");

            }
        }

        @Override
        public void onLoadSuccess(MBridgeIds ids) {
            // Only logs; the request succeeds or fails through onVideoLoadSuccess.
            log("onLoadSuccess");
        }

        @Override
        public void onVideoAdClicked(MBridgeIds ids) {
            log("onVideoAdClicked");
            notifyClickAd();
        }

    };
}

/*
 * Requests and shows a Mintegral interstitial video for platform 241 and reports its lifecycle to
 * the base class. startRequestAd takes the unit id from the third comma-separated entry and asks
 * the init manager to start the SDK with the whole id string. When init succeeds, load runs on the
 * UI thread and reuses the handler while the unit id is unchanged. A load counts as a success only
 * when the handler reports ready, and its request id becomes the creative id.
 * canReportVideoComplete is set by onAdShow and cleared before each show and on show failure; it
 * decides whether closing the ad also reports completion and reward.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MintegralInterstitialVideo extends ybN_2 {

	public static final int ADPLAT_ID = 241;

	private MBInterstitialVideoHandler videoHandler = null;
	private String mPid;
	private static String TAG = "------Mintegral Inters To Video ";
	/**
	 * Marked volatile so that writes from startShowAd and from the SDK callbacks are seen across
	 * threads.
	 */
	private volatile boolean canReportVideoComplete = false;
	// 插屏视频监听
	private InterstitialVideoListener interstitialVideoListener = new InterstitialVideoListener() {

		// 视频广告关闭时的通知
		@Override
		public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
			// The reward depends only on whether the ad was shown; isCompleteView is just logged.
			log("onAdClose:" + rewardInfo.isCompleteView());
			if(canReportVideoComplete) {
				notifyVideoCompleted(); // 通知可以发放奖励
				notifyVideoRewarded("");
			}
			// Close is reported whether or not a reward was given.
			notifyCloseVideoAd();
		}

		// 带IV奖励信息的广告关闭回调，仅打印日志
		@Override
		public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
			log("onAdCloseWithIVReward  b :" + rewardInfo.isCompleteView() + " i : " + mBridgeIds.getUnitId());
		}

		// 播放视频的时候，广告显示时的通知
		@Override
		public void onAdShow(MBridgeIds mBridgeIds) {
			log("onAdShow");
			// Lets the later onAdClose report completion and reward.
			canReportVideoComplete = true;
			notifyVideoStarted(); // 通知视频开始
		}

		// 广告落地页显示的时候，回调方法，广告加载成功不在这个方法中回调
		@Override
		public void onEndcardShow(MBridgeIds mBridgeIds) {
			log("onEndcardShow:" + mBridgeIds.getUnitId());
		}

		// 视频广告播放完毕的回调
		@Override
		public void onVideoComplete(MBridgeIds mBridgeIds) {
			log("onVideoComplete: " + mBridgeIds.getUnitId());
		}

		// 广告加载失败的回调
		@Override
		public void onVideoLoadFail(MBridgeIds mBridgeIds, String error) {
			log("onVideoLoadFail:" + error);
			notifyRequestAdFail(error);
		}

		// 加载视频广告成功的时候调用
		// 需再调用 isReady() 确认广告确实可用
		@Override
		public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
			log("onVideoLoadSuccess:" + mBridgeIds.getUnitId());
			// Example: if the success callback arrives but isReady is false, the request is
			// reported as failed so the caller can request again.
			if (null != videoHandler && videoHandler.isReady()) {
				String requestId = videoHandler.getRequestId();
				log("creativeId:" + requestId);
				setCreativeId(requestId);
				notifyRequestAdSuccess();
			} else {
				notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
			}
		}

		// 播放视频广告失败的回调
		@Override
		public void onShowFail(MBridgeIds mBridgeIds, String error) {
			log("onShowFail:" + error);// 播放失败
			// Cleared so that the close that follows a failed show grants no reward.
			canReportVideoComplete = false;
			notifyShowAdError(0, error);// 通知广告展示失败(播放失败)
			notifyCloseVideoAd(); //播放失败关闭广告
		}

		// 视频广告点击时的回调方法
		@Override
		public void onVideoAdClicked(MBridgeIds mBridgeIds) {
			log("onVideoAdClicked: " + mBridgeIds.getUnitId());
			notifyClickAd(); // 此时通知到点击广告
		}

		@Override
		public void onLoadSuccess(MBridgeIds mBridgeIds) {
			log("onLoadSuccess:" + mBridgeIds.getUnitId());
		}
	};

	public MintegralInterstitialVideo(Context ctx, d0.v adPlatConfig, d0.x_2 adzConfig, g0.kzo adListener) {
		super(ctx, adPlatConfig, adzConfig, adListener);
	}

	@Override
	public boolean isLoaded() {
		// Ready means a loaded ad is waiting in the handler; a missing handler, such as after
		// onFinishClearCache, counts as not loaded.
		return (videoHandler != null) && (videoHandler.isReady());
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");
		if (null != ctx && !((Activity) ctx).isFinishing()) {
			((Activity) ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Reset before each show so a flag left over from an earlier show cannot grant
					// a reward for this one.
					canReportVideoComplete = false;
					if (null != videoHandler && videoHandler.isReady()) {
						videoHandler.show(); // 展示
					}
				}
			});
		}
	}

	@Override
	public void onFinishClearCache() {
		log(" onFinishClearCache");
		if (interstitialVideoListener != null) {
			interstitialVideoListener = null;
		}
		if (videoHandler != null) {
			// The listener is detached before the handler reference is dropped, so callbacks from
			// the SDK no longer reach this adapter.
			videoHandler.setInterstitialVideoListener(null);
			videoHandler = null;
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void requestTimeOut() { // 代表分配给该平台的广告加载超时
		log(" requestTimeOut");
		finish();
	}

	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		String[] adIds = adPlatConfig.adIdVals.split(",");
		// Needs at least three entries; for example "a,b,unit7" gives unit id unit7.
		if (adIds.length < 3) {
			return false;
		}
		String unitid = adIds[2];

		log(" unitid: " + unitid);
		if (TextUtils.isEmpty(unitid) || null == ctx || ((Activity) ctx).isFinishing()) {
			return false;
		}
		MintegralInitManager.getInstance()
				.initSDK(ctx, adPlatConfig.adIdVals, new SdkInitManager.InitListener() {
					@Override
					public void onInitSucceed(Object data) {
						load(unitid);
					}

					@Override
					public void onInitFail(Object data) {
						notifyRequestAdFail("init fail");
					}
				});
		// True only means the SDK init was started. The load result arrives through the listener,
		// and an init failure is reported as a failed request.
		return true;
	}

	private void load(String unitid) {
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// A new handler is built only when none exists or the unit id differs from the
				// previous load; otherwise the existing handler and any ad it already holds are
				// reused.
				if (videoHandler == null || !unitid.equals(mPid)) {
					// 实例化视频广告对象
					videoHandler = new MBInterstitialVideoHandler(ctx,"", unitid);
					// 设置广告监听器
					videoHandler.setInterstitialVideoListener(interstitialVideoListener);
				}
				mPid = unitid;

				// 判断广告是否已经加载成功
				if (videoHandler.isReady()) {
					log("load isReady ");
					String requestId = videoHandler.getRequestId();
					log("creativeId:" + requestId);
					setCreativeId(requestId);
					notifyRequestAdSuccess();
				} else {
					// 开始加载广告--调用load接口
					log("load noReady");
					videoHandler.load();
				}
			}
		});

	}

	private void log(String msg) {
		// Every log line is prefixed with the platform id and TAG, and printed only through the
		// debug logger.
		k0.AdsLog.LogDByDebug(adPlatConfig.platId + TAG + msg);

	}
}

/*
 * Loads and shows an IronSource demand-only banner for platform 647. startRequestAd splits the
 * comma-separated id string into an app key and an instance id. If the SDK is not yet initialised,
 * it starts init and fails the request. Otherwise it destroys the previously recorded banner
 * instance, records the new one and loads on the UI thread. Listener callbacks report load, show
 * and click to the base class, and startShowAd adds the loaded view to the container.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class IronSourceBanner extends KGkTA_2 {

	public static final int ADPLAT_ID = 647;

	public ISDemandOnlyBannerLayout bannerView; // 横幅广告视图
	private String mInstanceID;
	private String appKey;
	private static final String INSTANCE_ID = "instance_id";

	public IronSourceBanner(ViewGroup adViewGroup, Context ctx, d0.e_2 adPlatConfig, d0.x_2 adzConfig, g0.b_2 adListener) {
		super(adViewGroup, ctx, adPlatConfig, adzConfig, adListener);
	}

	@Override
	public boolean startRequestAd() {
		// Example: "key1,inst9" gives appKey key1 and instance id inst9; entries after the second
		// are ignored, and fewer than two fails the request.
		String[] adIds = adPlatConfig.adIdVals.split(","); // 对应平台都会对应多个id,请求是对应id的位置
		if (adIds.length < 2) {
			return false;
		}
		appKey = adIds[0];
		mInstanceID = adIds[1];
		log("广告开始 pid : " + mInstanceID + ", appKey : " + appKey);

		// ctx is cast to Activity here and in every other method, so it must be an Activity.
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mInstanceID) || null == ctx || ((Activity) ctx).isFinishing()) {
			return false;
		}
		if (!IronSourceInitManager.getInstance().isInit()) {
			// Init starts with no listener and this request returns false, so a later request must
			// retry once init has finished.
			IronSourceInitManager.getInstance().initSDK(ctx, appKey, null);
			return false;
		}
		// The init manager keeps one banner instance id shared by all banners, and the previous
		// instance is destroyed before this one replaces it.
		String preInstanceID = IronSourceInitManager.getInstance().getBannerInstanceId();
		if (preInstanceID != null) {
			IronSource.destroyISDemandOnlyBanner(preInstanceID);
		}
		IronSourceInitManager.getInstance().setBannerInstanceId(mInstanceID);
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				load();
			}
		});
		// True only means loading was scheduled; the result arrives through the listener.
		return true;
	}

	@Override
	public void startShowAd(){ // 控制显示广告视图
		log(" startShowAd ");
		if (null != ctx && !((Activity) ctx).isFinishing()) {
			((Activity) ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (null != bannerView) {
						addAdView(bannerView); // 传入view就行
					}
				}
			});
		}
	}
	private void load(){
		// 创建横幅广告视图
		bannerView = IronSource.createBannerForDemandOnly((Activity) ctx, ISBannerSize.BANNER);
		bannerView.setBannerDemandOnlyListener(isDemandOnlyBannerListener);
		if (bannerView != null) {
			log("开始加载");
			IronSource.loadISDemandOnlyBanner((Activity) ctx, bannerView, mInstanceID);// 加载广告
		}
	}
	/****************** 广告监听****************/
	public ISDemandOnlyBannerListener isDemandOnlyBannerListener = new ISDemandOnlyBannerListener() {
		@Override
		public void onBannerAdLoaded(String instanceID) {
			log("instanceId :" + mInstanceID);
			// After success, startShowAd attaches bannerView to the container.
			notifyRequestAdSuccess(); // 通知请求成功
		}

		@Override
		public void onBannerAdLoadFailed(String instanceID, IronSourceError error) {
			String msg = "onBannerAdLoadFailed:" + instanceID + " error:" + error.getErrorMessage() + " ErrorCode：" + error.getErrorCode();
			log(msg);
			notifyRequestAdFail(msg);
		}

		@Override
		public void onBannerAdShown(String instanceID) {
			log("onBannerAdShown :" + instanceID);
			notifyShowAd(); // 通知展示成功
		}

		@Override
		public void onBannerAdClicked(String instanceID) {
			log("onBannerAdClicked :" + instanceID);
			notifyClickAd(); // 通知点击广告
		}

		@Override
		public void onBannerAdLeftApplication(String instanceID) {
			log("onBannerAdLeftApplication :" + instanceID);
		}
	};

	@Override
	public boolean canShowOrCacheLoad() {  // 控制缓存广告逻辑
		return false;
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		if( isDemandOnlyBannerListener != null) {
			isDemandOnlyBannerListener = null;
		}
		// The view is taken out of its container before it is cleared, so no stale banner stays on
		// screen.
		if(bannerView != null) {
			if(rootView != null) {
				rootView.removeView(bannerView);
			}
			bannerView.removeAllViews();
			bannerView.setBannerDemandOnlyListener(null);
			bannerView = null;
		}
	}

	/**
	 * Lifecycle events are forwarded to IronSource for the current Activity.
	 */
	@Override
	public void onResume() {  // 容器恢复显示
		IronSource.onResume((Activity) ctx);
	}

	@Override
	public void onPause() {  // 容器暂停
		IronSource.onPause((Activity) ctx);
	}

	private void log(String msg) {
		k0.AdsLog.LogDByDebug(adPlatConfig.platId + "------Ironsource  Banner " + msg);
	}
}

/*
 * Runs a server-to-server bidding rewarded video through the Vungle SDK. preLoadBid builds a bid
 * request from the comma-separated ID config, with an optional floor price, and stores the
 * placement ID. onBidResult keeps the returned ad markup and reports the price, and
 * receiveBidResult sends the win or loss URLs. startRequestAd loads a RewardedAd from that markup,
 * startShowAd plays it on the UI thread once it can play, and one shared listener turns SDK events
 * into load, show, reward and close notifications.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleS2SRewardedAdapter extends ybN_2 {
    public final static int ADPLAT_S2S_ID = 790;


    /**
     * Set by preLoadBid from the second config part and read by startRequestAd, so bidding has to
     * run first.
     */
    private String placementId = null;
    private RewardedAd mRewardedAd;
    private a0.b_2 resultBidder;
    /**
     * Ad markup from the bid result, passed to load in startRequestAd.
     */
    private String adMarkup;



    public VungleS2SRewardedAdapter(Context ctx, d0.v platConfig,d0.x_2 adzConfig, g0.kzo adListener) {
        super(ctx, platConfig, adzConfig, adListener);
    }

    @Override
    public boolean isLoaded() {
        return mRewardedAd != null && mRewardedAd.canPlayAd();
    }

    private void log(String log) {
        k0.AdsLog.LogDByDebug(this.adPlatConfig.platId + "------Vungle S2S Video " + log);
    }

    @Override
    public void onBidResult(a0.b_2 bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public a0.x_2 preLoadBid() {
        log(" preLoadBid");
        // Needs at least two parts: the first is the app ID, used for init and the request, and
        // the second is the placement, so "app,place" gives placement "place".
        String[] adIDs = this.adPlatConfig.adIdVals.split(",");
        if (adIDs.length < 2) {
            return null;
        }
        placementId = adIDs[1];
        // Starts initialization and skips this bid; later calls can bid once isInit is true.
        if (!VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().initSDK(ctx, adIDs[0], null);
            log(" vungle s2s not init");
            return null;
        }
        String biddingToken = VungleAds.getBiddingToken(A.AppContext.get().getApplicationContext());
        a0.x_2 baseAdRequest =  new a0.x_2()
                .setAppId(adIDs[0])
                .setPlacementId(placementId)
                .setPlatId(F.NumberText.of(7))
                .setAdzTag(F.NumberText.of(this.adPlatConfig.platId))
                .setInstl(0)
                .setToken(biddingToken)
                .setzKey(this.adzConfig.adzCode)
                .setAdzType(this.adzConfig.adzType);
        // TextUtils.equals treats a missing key (null) as not equal, so the floor, taken from the
        // configured price in USD, is added only when the param is exactly "1".
        boolean isFloor = TextUtils.equals(this.adzConfig.customParams.get("s2s_return_floor_price"), "1");
        if (isFloor) {
            baseAdRequest.setS2s_return_floor_price(isFloor);
            baseAdRequest.setBidFloor(getConfigAdPrice());
            baseAdRequest.setBidFloorCur("USD");
        }

        return baseAdRequest;
    }

    @Override
    public void receiveBidResult(boolean isWin, double losePrice, String adsourceId, Map<String, Object> extra) {
        super.receiveBidResult(isWin, losePrice, adsourceId, extra);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), losePrice, adsourceId);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        mRewardedAd = new RewardedAd(ctx, placementId, new AdConfig());
        mRewardedAd.setAdListener(mRewardedAdListener);
        mRewardedAd.load(adMarkup);

        return true;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the UI-thread task, so nothing plays unless the ad is still
                // playable when the task runs.
                if (isLoaded()) {
                    mRewardedAd.play(ctx);
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut ");

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Shared by every RewardedAd this adapter creates.
     */
    private RewardedAdListener mRewardedAdListener = new RewardedAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad "+vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay ");
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            notifyCloseVideoAd();
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyVideoStarted();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // The creative ID defaults to empty and is set before success is reported, so it is
            // already in place when the load is announced.
            String creativeId = "";
            if(baseAd != null){
                creativeId = baseAd.getCreativeId();
            }
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
        }

        @Override
        public void onAdRewarded(@NonNull BaseAd baseAd) {
            log("onAdRewarded ");
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }


    };




}

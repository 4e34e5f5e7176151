/*
 * Runs a server-to-server bidding banner through the Mintegral SDK. preLoadBid builds the bid
 * request from the comma-separated ID config. onBidResult keeps the returned payload and reports
 * its price, and receiveBidResult passes the win or loss URLs back. startRequestAd then builds an
 * MBBannerView on the UI thread and loads it from that payload, and startShowAd later attaches the
 * same view to rootView. The payload and unit ID are shared fields set during bidding, so the bid
 * calls come before the request and show calls, while pause, resume and clearing are forwarded to
 * the view.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.UserApp;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

public class MintegralS2SBannerAdapter extends KGkTA_2{
    public final static int ADPLAT_S2S_ID = 789;


    private String mAppid;//各平台id
    private String mUnitid;//各平台id
    private String mPayload;
    /**
     * Bid result saved by onBidResult; while it is null, receiveBidResult sends no win or loss
     * notice.
     */
    private a0.b_2 resultBidder;//竞价返回的广告内容

    /**
     * Created anew on each startRequestAd run and read by startShowAd and the lifecycle methods,
     * which all skip their work while it is null.
     */
    private MBBannerView mMBBannerView;

    public MintegralS2SBannerAdapter(ViewGroup viewGroup, Context context,d0.e_2 platConfig,d0.x_2 adzConfig, g0.b_2 adListener) {
        super(viewGroup, context, platConfig, adzConfig, adListener);


    }

    private void log(String log){
        k0.AdsLog.LogDByDebug(this.adPlatConfig.platId + "------Mintegral S2S Banner " + log);
    }

    @Override
    public void onBidResult(a0.b_2 bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public a0.x_2 preLoadBid() {
        log(" preLoadBid");
        // String.split drops trailing empty strings, so "app,key," yields two parts and is
        // rejected. "app,key,unit" gives app ID "app" and unit "unit", and the middle part is not
        // used here.
        String[] adIDs = this.adPlatConfig.adIdVals.split(",");
        if (adIDs.length < 3) {
            return null;
        }
        mAppid = adIDs[0];
        mUnitid = adIDs[2];
        if (TextUtils.isEmpty(mUnitid)){
            return null;
        }

        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return null;
        }
        if (!MintegralInitManager.getInstance().isInit()) {
            // Starts initialization and skips this bid; a later call can bid once isInit reports
            // true.
            MintegralInitManager.getInstance().initSDK(ctx,this.adPlatConfig.adIdVals, null);
            return null;
        }
        String buyerid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerid);
        return new a0.x_2()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(F.NumberText.of(15))
                .setAdzTag(F.NumberText.of(this.adPlatConfig.platId))
                .setInstl(0)
                .setToken(buyerid)
                .setSdkVer("MAL_16.5.91")
                .setzKey(this.adzConfig.adzCode)
                .setAdzType(this.adzConfig.adzType);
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
        String[] adIDs = this.adPlatConfig.adIdVals.split(",");
        if (adIDs.length < 3){
            return false;
        }
        String appid = adIDs[0];
        String adkey = adIDs[1];
        String unitid = adIDs[2];
        log(" unitid: "+ unitid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid) ||
                null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In landscape, for example 1920 wide by 1080 high, the banner gets a fixed 320 by
                // 50 size; in portrait it gets full screen width and 56 dp converted to pixels.
                // Both sizes use the unit ID stored by preLoadBid.
                int screenWidth = F.ScreenUtil.getScreenWidth(A.AppContext.get());
                int screenHeight = F.ScreenUtil.getScreenHeight(A.AppContext.get());
                mMBBannerView = new MBBannerView(ctx);
                if (screenWidth > screenHeight) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", mUnitid);
                } else {
                    mMBBannerView.init(new BannerSize(5, F.ScreenUtil.getScreenWidth(ctx), F.ScreenUtil.dip2px(ctx, 56)), "", mUnitid);
                }
                // hide the close button
                mMBBannerView.setAllowShowCloseBtn(false);
                // no refresh
                mMBBannerView.setRefreshTime(0);
                // Maps SDK events to the base notifications: click, close, load success or
                // failure, and impression as shown; the full-screen and leave-app events are only
                // logged.
                mMBBannerView.setBannerAdListener(new BannerAdListener() {

                    @Override
                    public void closeFullScreen(MBridgeIds ids) {
                        log("banner closeFullScreen");
                    }

                    @Override
                    public void onClick(MBridgeIds ids) {
                        log("banner Clicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onCloseBanner(MBridgeIds ids) {
                        log(" onCloseBanner");
                        notifyCloseAd();
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds ids) {
                        log("banner onLeaveApp");
                    }

                    @Override
                    public void onLoadFailed(MBridgeIds ids, String error) {
                        log("onLoadFailed: " + error);
                        // The SDK error text is logged, but an empty reason is reported.
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onLoadSuccessed(MBridgeIds ids) {
                        log("onLoadSuccessed");
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onLogImpression(MBridgeIds ids) {
                        log("onLogImpression");
                        notifyShowAd();
                    }

                    @Override
                    public void showFullScreen(MBridgeIds ids) {
                        log("banner showFullScreen");

                    }
                });

                // The ad loads only when a bid payload is present; without one, the view is built
                // but nothing is requested.
                if (mMBBannerView != null) {
                    if (!TextUtils.isEmpty(mPayload)) {
                        mMBBannerView.loadFromBid(mPayload);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != rootView) {
                    //开始显示广告前先清除掉画布上view
                    rootView.removeAllViews();
                    int screenWidth = F.ScreenUtil.getScreenWidth(A.AppContext.get());
                    int screenHeight = F.ScreenUtil.getScreenHeight(A.AppContext.get());
                    RelativeLayout.LayoutParams lp = null;
                    // Uses the same landscape test as startRequestAd: a centred 320 by 50 dp box
                    // in landscape, otherwise full width by 56 dp.
                    if (screenWidth > screenHeight) {
                        lp = new RelativeLayout.LayoutParams(F.ScreenUtil.dip2px(A.AppContext.get(), 320), F.ScreenUtil.dip2px(A.AppContext.get(), 50));
                    } else {
                        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, F.ScreenUtil.dip2px(UserApp.curApp(), 56));
                    }
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    if (mMBBannerView != null){
                        // The SDK request ID serves as the creative ID.
                        String requestId = mMBBannerView.getRequestId();
                        log("creativeId:" + requestId);
                        setCreativeId(requestId);
                        mMBBannerView.setLayoutParams(lp);
                        rootView.addView(mMBBannerView);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }

    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMBBannerView != null) {
            mMBBannerView.release();
        }

    }

}

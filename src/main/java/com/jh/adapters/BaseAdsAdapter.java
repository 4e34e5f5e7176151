/*
 * Base of the ad adapters. It holds the platform config, the zone config and the listener, and
 * runs request and show timers on a main-looper handler. Subclasses answer a request through
 * notifyRequestAdSuccess or notifyRequestAdFail; answerRequest() passes only the first answer or
 * the timeout. A show is answered through notifyShowAd or notifyShowAdError, which cancel the show
 * timer. All report methods pass through report(), which gates each event and writes it as a debug
 * log line.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared parent of the banner, video and hot splash adapter bases. handle() runs one request:
 * it resets the request state, calls startRequestAd() and arms the request timeout; show() calls
 * startShowAd() and arms the show timeout. Only the first answer of a request reaches the
 * listener, and nothing after the timeout does.
 */
public abstract class BaseAdsAdapter {
    /**
     * In milliseconds: 10 000 ms means both timers fire 10 s after being posted.
     */
    private static final int REQUEST_OUT_TIME = 10 * 1000;
    /**
     * Only the default; getShowOutTime() returns it, and a subclass can override that method to
     * change the delay.
     */
    private static final int SHOW_OUT_TIME = 10 * 1000;

    protected Context ctx;
    protected ViewGroup rootView;
    protected d0.e_2 adPlatConfig;
    protected d0.x_2 adzConfig;
    protected g0.b_2 listener;
    /**
     * Volatile, so a read from any thread sees the latest write. The request timeout task sets it
     * and handle() clears it.
     */
    protected volatile boolean isTimeOut = false;
    /**
     * Both gates are reset to true by each handle(). report() drops bid events when
     * canReportBidding is false and all other events when canReportData is false.
     */
    protected boolean canReportData = true;
    protected boolean canReportBidding = true;
    protected String creativeId = "";

    /**
     * Bound to the main looper, so both timeout tasks run on the main thread whichever thread
     * posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * requestBack means the current request has been answered. showBack means the current show has
     * been answered. adLoaded backs isLoaded().
     */
    private boolean requestBack;
    private boolean adLoaded;
    private boolean showBack;
    private boolean sdkShowCallback;
    private boolean sdkRevenueCallback;
    private long startRotaRequestTime;
    private double adPrice;
    private double losePrice;
    private String losePlat;

    private final Runnable requestTimeOutTask = new Runnable() {
        @Override
        public void run() {
            // Does nothing if a notify call already answered this request.
            if (requestBack) {
                return;
            }
            // Claims the answer before notifying anyone, so a later success or failure is dropped
            // by answerRequest().
            requestBack = true;
            isTimeOut = true;
            requestTimeOut();
            // Bidding platforms (bidding == 1) also get requestC2STimeOut() before the listener
            // hears of the failure.
            if (isBidding()) {
                requestC2STimeOut();
            }
            listener.onRequestAdFail(BaseAdsAdapter.this, "request time out");
        }
    };

    private final Runnable showTimeOutTask = new Runnable() {
        @Override
        public void run() {
            // Sends the error only if neither notifyShowAd nor notifyShowAdError came first, since
            // both set showBack through stopShowTimer().
            if (!showBack) {
                showBack = true;
                listener.onShowAdError(BaseAdsAdapter.this, 0, "show time out");
            }
        }
    };

    public BaseAdsAdapter(ViewGroup rootView, Context ctx, d0.e_2 adPlatConfig, d0.x_2 adzConfig, g0.b_2 listener) {
        this.rootView = rootView;
        this.ctx = ctx;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
        this.listener = listener;
        k0.MaxChildPlacements.getInstance().putPlatConfig(adPlatConfig);
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract void onFinishClearCache();

    /**
     * Runs one request. A refusal from startRequestAd() reaches the listener as a failure.
     */
    public void handle() {
        // Cancels a timeout left from an earlier request so it cannot fail this one, then resets
        // the per-request flags.
        handler.removeCallbacks(requestTimeOutTask);
        isTimeOut = false;
        requestBack = false;
        adLoaded = false;
        canReportData = true;
        canReportBidding = true;
        // A false return becomes a failure through notifyRequestAdFail, which claims the answer,
        // and no timer is armed.
        if (!startRequestAd()) {
            notifyRequestAdFail("startRequestAd false");
            return;
        }
        // If startRequestAd() already answered synchronously, no timeout is armed.
        if (!requestBack) {
            handler.postDelayed(requestTimeOutTask, REQUEST_OUT_TIME);
        }
    }

    public void show() {
        showBack = false;
        // Starts a new show id under this zone's adzId before the subclass shows the ad.
        i0.ShowPrices.getInstance().newShowId(adzConfig.adzId);
        startShowAd();
        // Armed only if startShowAd() did not report the show or its error synchronously.
        if (!showBack) {
            handler.postDelayed(showTimeOutTask, getShowOutTime());
        }
    }

    /**
     * Removing both timers first means no timeout reaches the listener after finish().
     */
    public void finish() {
        handler.removeCallbacks(requestTimeOutTask);
        handler.removeCallbacks(showTimeOutTask);
        onFinishClearCache();
    }

    /**
     * True for the first answer of a request; the timeout counts as its answer.
     */
    private boolean answerRequest() {
        // The first answer sets requestBack and cancels the timeout. Later answers return false,
        // so a success followed by a failure delivers only the success.
        if (requestBack) {
            return false;
        }
        requestBack = true;
        handler.removeCallbacks(requestTimeOutTask);
        return true;
    }

    void stopShowTimer() {
        showBack = true;
        handler.removeCallbacks(showTimeOutTask);
    }

    public void notifyRequestAdSuccess() {
        notifyRequestAdSuccess(0);
    }

    public void notifyRequestAdSuccess(double price) {
        if (!answerRequest()) {
            return;
        }
        adLoaded = true;
        // A price of 0, as passed by the no-argument overload, keeps any price set by
        // notifyBidPrice. A positive price replaces it.
        if (price > 0) {
            adPrice = price;
        }
        listener.onRequestAdSuccess(this, price);
    }

    /**
     * Passes through the same answer gate, so after a timeout it delivers nothing.
     */
    public void notifyWFRequestAdSuccessWithTimeOut() {
        notifyRequestAdSuccess();
    }

    public void notifyRequestAdFail(String msg) {
        if (answerRequest()) {
            listener.onRequestAdFail(this, msg);
        }
    }

    /**
     * Not gated: each call overwrites adPrice and reaches the listener, whatever the request
     * state.
     */
    public void notifyBidPrice(double price) {
        adPrice = price;
        listener.onBidPrice(this, price);
    }

    public void notifyShowAd() {
        stopShowTimer();
        listener.onShowAd(this);
    }

    public void notifyShowAdError(int code, String msg) {
        stopShowTimer();
        listener.onShowAdError(this, code, msg);
    }

    public void notifyClickAd() {
        listener.onClickAd(this);
    }

    public void notifyCloseAd() {
        listener.onCloseAd(this);
    }

    /**
     * Requests the win URL or the loss URL off the main thread.
     */
    public void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double price, String adsourceId) {
        // Sends the win URL on a win and the loss URL otherwise. A null or empty URL means nothing
        // is sent, though the call is still logged.
        final String url = isWin ? nurl : lurl;
        k0.AdsLog.LogDByDebug(adPlatConfig.platId + " notifyDisplayWinner isWin " + isWin + " price " + price + " adsourceId " + adsourceId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each call with a URL starts its own thread. Reading the response code sends a GET with 5
        // s connect and read timeouts. Failures are only logged and never reach the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    k0.AdsLog.LogDByDebug("notifyDisplayWinner " + url + " -> " + connection.getResponseCode());
                    connection.disconnect();
                } catch (IOException e) {
                    k0.AdsLog.LogDByDebug("notifyDisplayWinner " + url + " failed: " + e);
                }
            }
        }).start();
    }

    public void addAdView(View view) {
        rootView.addView(view);
    }

    public void addAdView(View view, ViewGroup.LayoutParams params) {
        rootView.addView(view, params);
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    /**
     * Only a bidding value of exactly 1 counts as bidding.
     */
    public boolean isBidding() {
        return adPlatConfig.bidding == 1;
    }

    public double getConfigAdPrice() {
        return adPlatConfig.price;
    }

    /**
     * Stores the rival's price and source id for getLosePrice and getLosePlat, whether the bid won
     * or lost.
     */
    public void receiveBidResult(boolean isWin, double price, String adsourceId, Map<String, Object> extra) {
        losePrice = price;
        losePlat = adsourceId;
    }

    public void onBidResult(a0.b_2 bidResult) {
    }

    public a0.x_2 preLoadBid() {
        return null;
    }

    public double getAdPrice() {
        return adPrice;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public String getLosePlat() {
        return losePlat;
    }

    /**
     * Records the current wall-clock time in milliseconds; setStartRotaRequestTime overwrites it
     * with a given value.
     */
    public void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }

    public long getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(long startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public void setSdkShowCallback(boolean sdkShowCallback) {
        this.sdkShowCallback = sdkShowCallback;
    }

    public boolean isSdkShowCallback() {
        return sdkShowCallback;
    }

    public void setSdkRevenueCallback(boolean sdkRevenueCallback) {
        this.sdkRevenueCallback = sdkRevenueCallback;
    }

    public boolean isSdkRevenueCallback() {
        return sdkRevenueCallback;
    }

    public int getShowOutTime() {
        return SHOW_OUT_TIME;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void requestTimeOut() {
    }

    public void requestC2STimeOut() {
    }

    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

    /**
     * True only from a successful answer until the next handle(); a timeout or failure leaves it
     * false.
     */
    public boolean isLoaded() {
        return adLoaded;
    }

    public boolean canShowOrCacheLoad() {
        return true;
    }

    public int getMediationType() {
        return 0;
    }

    public boolean isCacheRequest() {
        return true;
    }

    public boolean isCanReportWFUserValueGroup() {
        return true;
    }

    public double getSDKPrice() {
        return 0;
    }

    public String getAdNetworkName() {
        return "";
    }

    public HashMap<String, Object> getExtraReportParameter() {
        return null;
    }

    public void reportJhAdvPrice() {
    }

    /*------------------------------------------------reports------------------------------------------------*/

    public void reportRequestAd() {
        report("request", canReportData);
    }

    public void reportFilledValueEvent(String networkName, String childPid, double value) {
        report("filled_value", canReportData, "networkName", networkName, "childPid", childPid, "value", value);
    }

    public void reportUnionRequest() {
        report("union_request", canReportData);
    }

    public void reportUnionBidRequest() {
        report("union_bid_request", canReportBidding);
    }

    public void reportUnionBidRequestSuccess(double price) {
        report("union_bid_request_success", canReportBidding, "price", price);
    }

    public void reportBidPriceRequest(int platformId, int adzPlat, String virId, int mediationType, int pPlatId) {
        report("bid_price_request", canReportBidding, "platformId", platformId, "adzPlat", adzPlat,
                "virId", virId, "mediationType", mediationType, "pPlatId", pPlatId);
    }

    public void reportAdvPrice(String price, int priceType) {
        report("adv_price", canReportData, "price", price, "priceType", priceType);
    }

    public void reportUnionAdvPrice(String price) {
        report("union_adv_price", canReportData, "price", price);
    }

    public void adsOnAdTimeOutShowNewEvent(int code) {
        report("time_out_show", canReportData, "code", code);
    }

    public void saveUserValueGroupPrice(double price) {
        report("user_value_group_price", canReportData, "price", price);
    }

    /**
     * The one reporting path: builds the event from its values, the configs and the extra
     * parameters, and writes it through k0.AdsLog.
     */
    private void report(String event, boolean allowed, Object... values) {
        if (!allowed) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("platId", adPlatConfig.platId);
        data.put("adzCode", adzConfig.adzCode);
        data.put("adzType", adzConfig.adzType);
        // Reads values as key/value pairs in order and ignores an unpaired trailing value:
        // ("price", 1.5, "x") adds only price. A key that is not a String fails the cast.
        for (int i = 0; i + 1 < values.length; i += 2) {
            data.put((String) values[i], values[i + 1]);
        }
        HashMap<String, Object> extra = getExtraReportParameter();
        if (extra != null) {
            // The extra parameters are applied last, so they overwrite same-named keys such as
            // platId or price.
            data.putAll(extra);
        }
        k0.AdsLog.LogDByDebug("report " + event + " " + data);
    }
}

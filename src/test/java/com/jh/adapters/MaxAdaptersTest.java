/*
 * Drives the AppLovin MAX adapters (app open cold and hot start, banner and rewarded) against the
 * SDK stubs, whose static AppLovinSdk fields set each fill's network, placement, revenue and
 * delay, plus the next load or display error. Each test records callbacks as strings, in
 * splashEvents for the app open manager or in the inherited listener for the others. It then
 * compares the whole list, so both the order and the count of callbacks are checked. Time is
 * advanced with the inherited idle and idleFor calls, and report lines are read back from logs().
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import gson.config.bean.local.VirIds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MaxAdaptersTest extends AdapterTestSupport {
    /**
     * One string per app open callback, in arrival order; the listener set in splashManager writes
     * here on every call.
     */
    private final List<String> splashEvents = new ArrayList<>();

    @Before
    public void startMax() {
        // These AppLovinSdk fields are static and FullscreenAd clears only the two next...Error
        // values once it consumes them, so all of them are reset here to keep one test's fill
        // settings out of the next.
        AppLovinSdk.nextLoadError = null;
        AppLovinSdk.nextShowError = null;
        AppLovinSdk.fillNetworkName = "AppLovin";
        AppLovinSdk.fillNetworkPlacement = "";
        AppLovinSdk.fillRevenue = 0.001;
        AppLovinSdk.loadDelayMillis = 0;
        AppLovinInitManager.getInstance().initSDK(activity, "", null);
        idle();
    }

    /**
     * Calling this again, as the time-out test does, registers a fresh recording listener on the
     * object getInstance returns, still writing to the same splashEvents list.
     */
    private AppOpenAdManager splashManager() {
        AppOpenAdManager manager = AppOpenAdManager.getInstance();
        manager.initSplash(activity);
        manager.setAdListener(new AppOpenAdManager.SplashListener() {
            public void onAdLoaded(MaxAd ad) {
                splashEvents.add("loaded " + ad.getAdUnitId());
            }

            public void onAdLoadFailed(String adUnitId, int code, String msg) {
                splashEvents.add("loadFailed " + adUnitId + " " + code);
            }

            public void onAdDisplayed(MaxAd ad) {
                splashEvents.add("displayed");
            }

            public void onAdDisplayFailed(MaxAd ad, int code, String msg) {
                splashEvents.add("displayFailed");
            }

            public void onAdHidden(MaxAd ad) {
                // A null ad is how the test tells the overlay closed by a touch on a hot start
                // apart from the SDK's own hidden callback, which passes the shown ad.
                splashEvents.add(ad == null ? "hidden by touch" : "hidden");
            }

            public void onAdClicked(MaxAd ad) {
                splashEvents.add("clicked");
            }
        });
        // The slow-load case below relies on this limit running out before its 5000 ms fill delay.
        manager.setRequestOutTime(3);
        return manager;
    }

    @Test
    public void appOpenColdStartLoadsAndShowsWithRevenueAndCreativeId() {
        AppOpenAdManager manager = splashManager();
        manager.setRevenueListener(ad -> splashEvents.add("revenue " + ad.getRevenue()));
        // The stub's creative ids have the form "creative-<unit>-<n>", so for unit "open" this
        // records "creative true".
        manager.setAdReviewListener((creativeId, ad) -> splashEvents.add("creative " + creativeId.startsWith("creative-open")));
        assertTrue(manager.loadSplash("open"));
        idle();
        manager.showSplash();
        idleFor(3000);
        // FullscreenAd.loadAd calls the review listener before onAdLoaded, and showAd pays revenue
        // after onAdDisplayed, which fixes this order; 0.001 is the fillRevenue set in startMax.
        assertEquals(List.of("creative true", "loaded open", "displayed", "revenue 0.001", "hidden"), splashEvents);
    }

    @Test
    public void appOpenColdStartRefusesEmptyUnitAndNoNetworkAndReportsTimeoutOnce() {
        AppOpenAdManager manager = splashManager();
        // An empty unit id is refused without a callback: the only event recorded afterwards
        // belongs to "offline".
        assertFalse(manager.loadSplash(""));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, loadSplash must refuse and report code 0 for the unit; the saved
        // NetworkInfo is put back so later loads see a network again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(manager.loadSplash("offline"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals(List.of("loadFailed offline 0"), splashEvents);

        // With a 5000 ms fill delay, the single expected "loadFailed null 1" means the time-out is
        // reported once, with a null unit id and code 1, and that the fill landing at 5000 ms adds
        // no event.
        AppLovinSdk.loadDelayMillis = 5000;
        assertTrue(manager.loadSplash("slow"));
        idleFor(3000);
        idleFor(3000);
        assertEquals(List.of("loadFailed offline 0", "loadFailed null 1"), splashEvents);

        // After this load and setLoadTimeOut, the count must stay at 2 through 6000 ms, so neither
        // a time-out nor the "quiet" fill may be reported.
        splashManager().loadSplash("quiet");
        manager.setLoadTimeOut();
        idleFor(6000);
        assertEquals(2, splashEvents.size());
    }

    @Test
    public void appOpenHotStartShowsOverlayClosesOnceReloadsAndRetries() {
        AppOpenAdManager manager = splashManager();
        manager.loadHotSplash("hot");
        idle();
        // showHotSplash must add exactly one child to the decor view, and an ACTION_DOWN on that
        // child must remove it again.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int views = decor.getChildCount();
        assertTrue(manager.showHotSplash());
        assertEquals(views + 1, decor.getChildCount());
        decor.getChildAt(views).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(views, decor.getChildCount());
        idle();
        // "hidden by touch" comes before "displayed" because the stub posts the display to the
        // main looper; the close is followed by a fresh "loaded hot".
        assertEquals(List.of("loaded hot", "hidden by touch", "displayed", "loaded hot"), splashEvents);

        // nextLoadError is consumed by the reload that follows this show, giving events 4 to 6:
        // displayed, hidden, then a load failure with the stub's code -1.
        AppLovinSdk.nextLoadError = "no fill";
        assertTrue(manager.showHotSplash());
        idle();
        assertEquals(List.of("displayed", "hidden", "loadFailed hot -1"), splashEvents.subList(4, 7));
        // With no loaded ad the show is refused; after 60000 ms of idle time the manager is
        // expected to have loaded again.
        assertFalse(manager.showHotSplash());
        idleFor(60000);
        assertEquals(List.of("loadFailed hot -1", "loaded hot"), splashEvents.subList(6, 8));

        // A display failure must still remove the overlay, leaving the decor child count as it was
        // before.
        AppLovinSdk.nextShowError = "display failed";
        assertTrue(manager.showHotSplash());
        idle();
        assertEquals(views, decor.getChildCount());
        assertEquals("displayFailed", splashEvents.get(8));
    }

    @Test
    public void bannerWaterfallShowsAdaptiveBannerAndReportsAppLovinRevenue() {
        MaxBannerAdapter adapter = new MaxBannerAdapter(root, activity, plat(new d0.e_2(), 760, "bn-760"), zone("z4"), listener);
        adapter.handle();
        idle();
        adapter.show();
        View banner = root.getChildAt(0);
        // The MaxAdFormat stub gives 50 dp for widths under 728 dp, so the banner is expected at
        // 50 dp converted to pixels.
        assertEquals(AppLovinSdkUtils.dpToPx(activity, 50), banner.getLayoutParams().height);
        idleFor(2500);
        // This is a waterfall platform, so the success price is 0.0 even though the fill's revenue
        // is 0.001.
        assertEquals(List.of("success 0.0", "show"), listener.events);
        assertEquals("AppLovin", adapter.getAdNetworkName());
        String logs = logs();
        assertTrue(logs, logs.contains("report request") && logs.contains("report purchase"));
        // filled_value carries the fill revenue 0.001, and adv_price carries the same value times
        // one million, 1000.0.
        assertTrue(logs, lineWith(logs, "report filled_value").contains("value=0.001"));
        assertTrue(logs, lineWith(logs, "report adv_price").contains("price=1000.0"));
    }

    @Test
    public void bannerReportsFollowTheFillsNetwork() {
        // A bidding child id carried by the bidding platform; each bannerFill call below changes
        // only the fill's network and placement, to check which report lines follow.
        VirIds child = new VirIds();
        child.virId = "child-1";
        child.bidding = 1;
        child.platformId = 33;
        d0.e_2 bidding = plat(new d0.e_2(), 859, "bn-859");
        bidding.bidding = 1;
        bidding.admobPlatVirIds = List.of(child);

        String logs = bannerFill(bidding, "AppLovin", "");
        assertTrue(logs, lineWith(logs, "report bid_price_request").contains("virId=child-1"));
        assertTrue(logs, logs.contains("report union_bid_request_success") && logs.contains("report adv_price"));
        logs = bannerFill(bidding, "APPLOVIN_EXCHANGE", "");
        // A fill from the APPLOVIN_EXCHANGE network is expected to be reported under platformId
        // 871.
        assertTrue(logs, lineWith(logs, "report union_bid_request_success").contains("platformId=871"));
        // A Mintegral fill whose placement equals the child's virId counts as that child's bid
        // success; with any other placement the union success is dropped, but the child price is
        // still reported with that placement.
        logs = bannerFill(bidding, "Mintegral", "child-1");
        assertTrue(logs, lineWith(logs, "report union_bid_request_success").contains("adIdVals=child-1"));
        assertTrue(logs, logs.contains("report child price pid child-1") && !logs.contains("report union_adv_price"));
        logs = bannerFill(bidding, "Mintegral", "other");
        assertFalse(logs, logs.contains("report union_bid_request_success"));
        assertTrue(logs, logs.contains("report child price pid other"));
        // A non-bidding platform reports union_request instead of the bidding request and price
        // lines.
        logs = bannerFill(plat(new d0.e_2(), 760, "bn-wf"), "Mintegral", "");
        assertTrue(logs, logs.contains("report union_request"));
        assertFalse(logs, logs.contains("report request") || logs.contains("report union_adv_price"));
    }

    /**
     * Runs one banner load and show at revenue 0.002 with the given fill network and placement,
     * then returns the logs; a bidding platform must pass that revenue as its success price, a
     * waterfall one 0.0.
     */
    private String bannerFill(d0.e_2 plat, String network, String placement) {
        AppLovinSdk.fillNetworkName = network;
        AppLovinSdk.fillNetworkPlacement = placement;
        AppLovinSdk.fillRevenue = 0.002;
        listener.events.clear();
        setUpActivity();
        MaxBannerAdapter adapter = new MaxBannerAdapter(root, activity, plat, zone("z5"), listener);
        adapter.handle();
        idle();
        adapter.show();
        idleFor(2500);
        adapter.finish();
        assertEquals(List.of("success " + (plat.bidding == 1 ? "0.002" : "0.0"), "show"), listener.events);
        return logs();
    }

    @Test
    public void requestTimeOutDropsTheLateFillAndARefusalIsAFailure() {
        // The 12000 ms fill outlasts the request limit, which has run out by 10000 ms; the extra
        // 3000 ms lets the fill land, and it must add nothing.
        AppLovinSdk.loadDelayMillis = 12000;
        new MaxBannerAdapter(root, activity, plat(new d0.e_2(), 760, "bn-late"), zone("z6"), listener).handle();
        idleFor(10000);
        assertEquals(List.of("fail request time out"), listener.events);
        idleFor(3000);
        // An empty unit id fails at once: no idle is needed before the assertion.
        new MaxBannerAdapter(root, activity, plat(new d0.e_2(), 760, ""), zone("z6"), listener).handle();
        assertEquals(List.of("fail request time out", "fail startRequestAd false"), listener.events);
    }

    @Test
    public void rewardedWaterfallSucceedsAfter200MsShowsAndReloadsAfterClose() {
        MaxRewardAdapter adapter = new MaxRewardAdapter(activity, plat(new d0.v(), 760, "rw-760"), zone("z1"), listener);
        adapter.handle();
        // loadDelayMillis is 0, so the quiet first 100 ms and the fill by 200 ms come from the
        // adapter's own timing, not from the SDK stub.
        idleFor(100);
        assertTrue(listener.events.isEmpty());
        idleFor(100);
        assertTrue(adapter.isLoaded());
        assertEquals("AppLovin", adapter.getAdNetworkName());
        assertTrue(logs().contains("report filled_value"));
        adapter.show();
        idleFor(300);
        // The trailing success is the reload that follows the close.
        assertEquals(List.of("success 0.0", "started", "completed", "rewarded", "closed", "success 0.0"), listener.events);
    }

    @Test
    public void rewardedBiddingSucceedsWithPriceAfter500MsAndShows() {
        d0.v plat = plat(new d0.v(), 859, "rw-859");
        plat.bidding = 1;
        AppLovinSdk.fillRevenue = 0.02;
        MaxRewardedAdapter adapter = new MaxRewardedAdapter(activity, plat, zone("z2"), listener);
        adapter.handle();
        // Same check for bidding: nothing by 400 ms and loaded by 500 ms, with success carrying
        // the 0.02 revenue.
        idleFor(400);
        assertTrue(listener.events.isEmpty());
        idleFor(100);
        adapter.show();
        idle();
        assertEquals(List.of("success 0.02", "started", "completed", "rewarded", "closed"), listener.events);
    }

    @Test
    public void rewardedBiddingTimeOutCachesTheLoadingAdForTheNextRequest() {
        d0.v plat = plat(new d0.v(), 859, "rw-cache");
        plat.bidding = 1;
        // A 15000 ms fill: by 10000 ms the adapter has reported the time-out but is still loading;
        // after finish and 5000 more ms the fill lands and is kept in MaxRewardedAdsCache under
        // the unit id.
        AppLovinSdk.loadDelayMillis = 15000;
        MaxRewardedAdapter first = new MaxRewardedAdapter(activity, plat, zone("z3"), listener);
        first.handle();
        idleFor(10000);
        assertTrue(first.isRequestingC2SInstanceAds());
        first.finish();
        idleFor(5000);
        assertFalse(first.isRequestingC2SInstanceAds());
        assertEquals(List.of("fail request time out"), listener.events);
        assertNotNull(MaxRewardedAdsCache.getMaxAds("rw-cache").getCreativeId());

        Recorder laterListener = new Recorder();
        MaxRewardedAdapter later = new MaxRewardedAdapter(activity, plat, zone("z3"), laterListener);
        // A later adapter on the same unit is answered within 500 ms by the cached ad, with the
        // same creative id and the 0.001 revenue from startMax, and the cache entry is then
        // removed.
        later.handle();
        idleFor(500);
        assertEquals(List.of("success 0.001"), laterListener.events);
        assertEquals(first.creativeId, later.creativeId);
        assertTrue(later.isLoaded());
        assertEquals(null, MaxRewardedAdsCache.getMaxAds("rw-cache"));
    }
}

/*
 * Tests the Unity video, Vungle server-to-server rewarded and Bigo hot splash adapters against
 * their SDK stubs, comparing the listener's full event list. Bigo's static stub fields are reset
 * before each test. The bid tests follow a bid from request through result to its win or loss
 * notice.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import sg.bigo.ads.BigoAdSdk;

public class UnityVungleBigoTest extends AdapterTestSupport {

    @Before
    public void resetBigo() {
        // Static stub settings: a bid price of 0 and a load delay of 0 unless a test changes them.
        BigoAdSdk.fillBidPrice = 0;
        BigoAdSdk.loadDelayMillis = 0;
    }

    @Test
    public void unityVideoShowsAndRewardsOnlyAfterAStart() {
        // The unit string is the game id and the placement; the one-part "game-1" below is refused
        // with "fail startRequestAd false".
        UnityInterToVideoAdapter adapter = new UnityInterToVideoAdapter(activity, plat(new d0.v(), 244, "game-1,video"), zone("uz"), listener);
        adapter.handle();
        idle();
        adapter.show();
        idle();
        // The show error is reported with code 0 and its message, and is still followed by
        // "closed".
        UnityAds.nextShowError = "show broke";
        adapter.handle();
        idle();
        adapter.show();
        idle();
        new UnityInterToVideoAdapter(activity, plat(new d0.v(), 244, "game-1"), zone("uz"), listener).handle();
        assertEquals(List.of("success 0.0", "started", "completed", "rewarded", "closed",
                "success 0.0", "showError 0 show broke", "closed", "fail startRequestAd false"), listener.events);
    }

    @Test
    public void unityShowTimeOutIs60sUnlessTheStoredFlagIsSet() {
        UnityInterToVideoAdapter adapter = new UnityInterToVideoAdapter(activity, plat(new d0.v(), 244, "game-1,video"), zone("uz"), listener);
        assertEquals(60000, adapter.getShowOutTime());
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("UNITY_IS_SHOW_FLAG", true).commit();
        // Any stored UNITY_IS_SHOW_FLAG must shorten the 60000 ms default.
        assertTrue(adapter.getShowOutTime() < 60000);
    }

    @Test
    public void vungleBidRewardedFromPreLoadBidToReceiveBidResult() throws Exception {
        String url = serve();
        d0.v plat = plat(new d0.v(), 790, "vg-app,vg-placement");
        // plat.price 0.5 is used as the bid floor only once the zone's s2s_return_floor_price is
        // "1".
        plat.price = 0.5;
        d0.x_2 zone = zone("vz");
        VungleS2SRewardedAdapter adapter = new VungleS2SRewardedAdapter(activity, plat, zone, listener);
        assertNull(adapter.preLoadBid());
        idle();
        JSONObject request = new JSONObject(adapter.preLoadBid().toJson());
        // The request carries the placement, not the app id, and platId "7".
        assertEquals("vg-placement 7", request.getString("placementId") + " " + request.getString("platId"));
        assertFalse(request.getString("token").isEmpty() || request.has("bidFloor"));
        zone.customParams.put("s2s_return_floor_price", "1");
        request = new JSONObject(adapter.preLoadBid().toJson());
        assertEquals("0.5 USD", request.getDouble("bidFloor") + " " + request.getString("bidFloorCur"));

        adapter.onBidResult(new a0.b_2("markup-1", 2.0, url + "/win", url + "/loss"));
        adapter.handle();
        idle();
        // The creative id is expected to start with the placement followed by a dash.
        assertTrue(adapter.creativeId.startsWith("vg-placement-"));
        adapter.show();
        idle();
        assertEquals(List.of("bid 2.0", "success 0.0", "started", "completed", "rewarded", "closed"), listener.events);
        // A loss must fetch the /loss URL.
        adapter.receiveBidResult(false, 2.5, "other", null);
        waitFor(() -> urlHits.contains("/loss"));
    }

    private BigoHotSplashAdapter bigo(int platId) {
        d0.Zj plat = plat(new d0.Zj(), platId, "bg-app,bg-slot");
        // Only ADPLAT_C2S_ID is marked as bidding; the tests use 224 as the bidding case and 154
        // as the waterfall case.
        plat.bidding = platId == BigoHotSplashAdapter.ADPLAT_C2S_ID ? 1 : 0;
        return new BigoHotSplashAdapter(root, activity, plat, zone("bz"), listener);
    }

    @Test
    public void bigoHotSplashWaterfallLoadsAndShows() {
        BigoHotSplashAdapter adapter = bigo(154);
        adapter.handle();
        idle();
        adapter.show();
        idle();
        // A waterfall show is expected to run through show, click and close.
        assertEquals(List.of("success 0.0", "show", "click", "close"), listener.events);
    }

    @Test
    public void bigoBiddingPricesTheFillTellsTheBidItsResultAndDropsLateFills() {
        // A bid price of 2.5 must surface as a success price of 0.0025, a thousandth of it.
        BigoAdSdk.fillBidPrice = 2.5;
        BigoHotSplashAdapter adapter = bigo(224);
        adapter.handle();
        idle();
        adapter.receiveBidResult(true, 0, "", null);
        adapter.receiveBidResult(false, 0.002, "", null);
        // The loss price 0.002 is expected as firstPrice=2.0, a thousand times larger, with loss
        // reason 101.
        assertTrue(logs(), logs().contains("notifyWin") && logs().contains("notifyLoss firstPrice=2.0 firstBidder= lossReason=101"));
        BigoAdSdk.fillBidPrice = 0;
        // With a bid price of 0, the bidding fill fails with "bidding price null".
        bigo(224).handle();
        idle();
        // An 11000 ms waterfall fill must give only the time-out by 12000 ms, never a late
        // success.
        BigoAdSdk.loadDelayMillis = 11000;
        bigo(154).handle();
        idleFor(12000);
        assertEquals(List.of("success 0.0025", "fail bidding price null", "fail request time out"), listener.events);
    }
}

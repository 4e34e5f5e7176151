/*
 * Walks one server-to-server Mintegral banner bid. The bid request becomes available only after an
 * idle, and carries app, unit, platform, zone and type fields. A bid result lets the banner load
 * and show at 56 dp high, and the win and loss notices must fetch the served URLs.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class MintegralBidBannerTest extends AdapterTestSupport {

    @Test
    public void bidBannerFromPreLoadBidToReceiveBidResult() throws Exception {
        String url = serve();
        MintegralS2SBannerAdapter adapter = new MintegralS2SBannerAdapter(root, activity,
                plat(new d0.e_2(), 789, "mb-app,mb-key,mb-unit"), zone("mz"), listener);
        // No request exists until the adapter has been idled once.
        assertNull(adapter.preLoadBid());
        idle();
        JSONObject request = new JSONObject(adapter.preLoadBid().toJson());
        // The platform id 789 is expected under adzTag, while platId holds 15 and zKey holds
        // "code-mz".
        assertEquals("mb-app mb-unit 15 789 code-mz 1", request.getString("appId") + " " + request.getString("placementId") + " "
                + request.getString("platId") + " " + request.getString("adzTag") + " " + request.getString("zKey") + " " + request.getInt("adzType"));
        assertFalse(request.getString("token").isEmpty());

        adapter.onBidResult(new a0.b_2("payload-1", 1.2, url + "/win", url + "/loss"));
        adapter.handle();
        idle();
        adapter.show();
        // The bid price is reported before the load's own success.
        assertEquals(List.of("bid 1.2", "success 0.0", "show"), listener.events);
        assertEquals(F.ScreenUtil.dip2px(activity, 56), root.getChildAt(0).getLayoutParams().height);

        // A win must fetch the /win URL and a loss the /loss URL; waitFor polls the served hits
        // for each.
        adapter.receiveBidResult(true, 1.0, "other", null);
        waitFor(() -> urlHits.contains("/win"));
        adapter.receiveBidResult(false, 1.5, "other", null);
        waitFor(() -> urlHits.contains("/loss"));
    }
}

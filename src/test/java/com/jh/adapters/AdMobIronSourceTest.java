/*
 * Drives banner adapters with the shared test support and checks the recorded listener events and
 * log lines. The cases are a first request made before the SDK has started, a failed load, a fill
 * from another network priced under the zone's show id, the IronSource ads cache, and a second
 * IronSource banner in the same zone.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.List;

/** The first test of each SDK finds it not started yet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdMobIronSourceTest extends AdapterTestSupport {

    /**
     * Name order runs this before the other AdMob test, so it finds MobileAds not started. The two
     * handle calls yield one fail event, then one success with price 0.0.
     */
    @Test
    public void admobBannerStartsTheSdkOnTheFirstRequestThenLoadsAndShows() {
        Zj adapter = new Zj(root, activity, plat(new d0.e_2(), 108, "admob-unit"), zone("az"), listener);
        adapter.handle();
        adapter.handle();
        idle();
        adapter.show();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getChildAt(0).getLayoutParams();
        // The expected height is that of the anchored adaptive size for width 320 at the current
        // orientation. The margin, 0, equals getAdmobBannerBottomMargin.
        assertEquals(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 320).getHeightInPixels(activity), params.height);
        assertEquals(0, params.bottomMargin);
        assertEquals(List.of("fail startRequestAd false", "success 0.0", "show"), listener.events);
        // Passing logs() as the message prints the whole log if the assertion fails. The price is
        // checked on the first adv_price line only.
        assertTrue(logs(), logs().contains("report request") && lineWith(logs(), "report adv_price").contains("price=1500"));
    }

    @Test
    public void admobFailedLoadIsReportedAndAMediatedFillIsPricedUnderTheShowId() {
        Zj adapter = new Zj(root, activity, plat(new d0.e_2(), 108, "admob-unit2"), zone("az2"), listener);
        // The test expects this to fail the next load, giving the fail message with code 3 and a
        // load error report with the same code.
        MobileAds.nextLoadError = "No fill";
        adapter.handle();
        idle();
        assertEquals(List.of("fail FailedToLoad = 3"), listener.events);
        assertTrue(logs().contains("report load error code 3"));

        // The original class name is saved and restored after show so the next test sees it. The
        // Facebook mediation class name marks this fill as coming from another network.
        String admob = MobileAds.fillAdapterClassName;
        MobileAds.fillAdapterClassName = "com.google.ads.mediation.facebook.FacebookMediationAdapter";
        adapter.handle();
        idle();
        adapter.show();
        MobileAds.fillAdapterClassName = admob;
        String line = lineWith(logs(), "report show price");
        // A fill from another network is priced through the show-price report, with the unit as
        // pid, and writes no adv_price report.
        assertTrue(logs(), line.contains("price 1500 pid admob-unit2") && !logs().contains("report adv_price"));
        // showId null would mean the zone had no show id when the price was reported.
        assertFalse(line.contains("showId null"));
    }

    @Test
    public void ironSourceAdsCacheKeepsAdsByKey() {
        IronSourceAds ad = new IronSourceAds();
        IronSourceAdsCache.putIronSourceAds("key", ad);
        // The test expects an empty key and a null ad to be ignored, so both lookups give null,
        // and removal to clear the stored entry.
        IronSourceAdsCache.putIronSourceAds("", ad);
        IronSourceAdsCache.putIronSourceAds("none", null);
        assertSame(ad, IronSourceAdsCache.getIronSourceAds("key"));
        assertNull(IronSourceAdsCache.getIronSourceAds(""));
        assertNull(IronSourceAdsCache.getIronSourceAds("none"));
        IronSourceAdsCache.removeIronSourceAds("key");
        assertNull(IronSourceAdsCache.getIronSourceAds("key"));
    }

    @Test
    public void ironSourceBannerStartsTheSdkThenShowsAndDestroysThePreviousInstance() {
        // Both banners use zone isz and key is-key but differ in instance, inst-1 and then inst-2.
        IronSourceBanner first = new IronSourceBanner(root, activity, plat(new d0.e_2(), 647, "is-key,inst-1"), zone("isz"), listener);
        first.handle();
        first.handle();
        idle();
        first.show();
        // The second banner's load fails. Requesting it is expected to destroy the first banner's
        // instance and report the failure.
        IronSource.nextLoadError = "no fill";
        new IronSourceBanner(root, activity, plat(new d0.e_2(), 647, "is-key,inst-2"), zone("isz"), listener).handle();
        idle();
        assertTrue(logs().contains("destroyISDemandOnlyBanner inst-1"));
        // The message must match exactly, including the full-width colon before 509.
        assertEquals(List.of("fail startRequestAd false", "success 0.0", "show",
                "fail onBannerAdLoadFailed:inst-2 error:no fill ErrorCode：509"), listener.events);
    }
}

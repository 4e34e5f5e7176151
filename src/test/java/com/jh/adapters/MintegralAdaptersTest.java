/*
 * Tests the Mintegral adapters for native banner, interstitial video and reward video against the
 * MBridgeSDK stub. That stub's static campaign fields and next-show switches shape each load and
 * show. Each test initializes through MintegralInitManager with an app id and key, and compares
 * the listener's full event list.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.mbridge.msdk.MBridgeSDK;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class MintegralAdaptersTest extends AdapterTestSupport {
    /**
     * Base64 text of an image; startMintegral writes it to a temporary .png file, so the campaign
     * image URL points to a real local file.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    @Before
    public void startMintegral() throws Exception {
        File image = File.createTempFile("media", ".png");
        Files.write(image.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        // These campaign fields are static; the failure test changes them one at a time and
        // restores each one before the next case.
        MBridgeSDK.campaignImageUrl = image.toURI().toString();
        MBridgeSDK.campaignAppName = "Mintegral App";
        MBridgeSDK.campaignCount = 1;
        MintegralInitManager.getInstance().initSDK(activity, "mb-app,mb-key", null);
        idle();
    }

    private a1_2 nativeBanner() {
        // The unit string joins app id, key and unit id with commas; the two-part form without a
        // unit is the startRequestAd failure case in the interstitial test.
        return new a1_2(root, activity, plat(new d0.e_2(), 821, "mb-app,mb-key,native-unit"), zone("nz"), listener);
    }

    @Test
    public void nativeBannerRendersTheFirstCampaignAndShowsIt() throws Exception {
        a1_2 adapter = nativeBanner();
        adapter.handle();
        // Waits on a condition rather than a plain idle, until the listener has recorded any
        // event.
        waitFor(() -> !listener.events.isEmpty());
        adapter.show();
        idle();
        assertEquals(List.of("success 0.0", "show"), listener.events);
        assertTrue(root.getChildAt(0) instanceof l0.NativeBannerView);
    }

    @Test
    public void nativeBannerFailsWithoutCampaignAppNameOrImageUrl() {
        // Three cases in order: no campaigns, no app name, no image URL. The first two give the
        // same material error, the last "url is null".
        MBridgeSDK.campaignCount = 0;
        nativeBanner().handle();
        idle();
        MBridgeSDK.campaignCount = 1;
        MBridgeSDK.campaignAppName = null;
        nativeBanner().handle();
        idle();
        MBridgeSDK.campaignAppName = "Mintegral App";
        MBridgeSDK.campaignImageUrl = null;
        nativeBanner().handle();
        idle();
        assertEquals(List.of("fail 素材加载错误", "fail 素材加载错误", "fail url is null"), listener.events);
    }

    @Test
    public void interstitialVideoPaysOnlyForAShownVideoAndReportsAShowFailure() {
        MintegralInterstitialVideo adapter = new MintegralInterstitialVideo(activity, plat(new d0.v(), 241, "mb-app,mb-key,inter-unit"), zone("iz"), listener);
        adapter.handle();
        idle();
        adapter.show();
        idle();
        // Without an impression the second show must give only "closed": no started, completed or
        // rewarded.
        MBridgeSDK.nextShowImpression = false;
        adapter.handle();
        idle();
        adapter.show();
        idle();
        // A show error is reported with code 0 and its message, then followed by "closed".
        MBridgeSDK.nextShowError = "boom";
        adapter.handle();
        idle();
        adapter.show();
        idle();
        new MintegralInterstitialVideo(activity, plat(new d0.v(), 241, "mb-app,mb-key"), zone("iz"), listener).handle();
        assertEquals(List.of("success 0.0", "started", "completed", "rewarded", "closed",
                "success 0.0", "closed",
                "success 0.0", "showError 0 boom", "closed",
                "fail startRequestAd false"), listener.events);
    }

    @Test
    public void rewardVideoShowsAndAReadyHandlerAnswersWithoutLoadingAgain() {
        MintegralRewardVideoAdapter adapter = new MintegralRewardVideoAdapter(activity, plat(new d0.v(), 661, "mb-app,mb-key,reward-unit"), zone("rz"), listener);
        adapter.handle();
        idle();
        // A second handle while an ad is ready must report success again and keep the same
        // creativeId, so no new load takes place.
        String creativeId = adapter.creativeId;
        adapter.handle();
        assertEquals(creativeId, adapter.creativeId);
        adapter.show();
        idle();
        assertEquals(List.of("success 0.0", "success 0.0", "started", "completed", "rewarded", "closed"), listener.events);
    }
}

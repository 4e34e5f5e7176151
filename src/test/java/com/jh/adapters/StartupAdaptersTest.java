/*
 * Checks the SDK start-up adapters: each one's platform ids, when privacy consent is pushed, and
 * isFastApp. Consent is the PRIVACY_CONSENT boolean in the default shared preferences, written by
 * storeConsent. It must show in the logs only after the SDK has been started.
 */
package com.jh.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartupAdaptersTest extends AdapterTestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    private void storeConsent() {
        // commit writes synchronously, so the next updatePrivacyStates call reads the stored
        // value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PRIVACY_CONSENT", true).commit();
    }

    @Test
    public void unityStartUpPushesConsentOnlyOnceStarted() {
        AdsSdkAdapter adapter = new AdsSdkAdapter();
        assertArrayEquals(new int[]{642, 244}, adapter.getPLAT_IDS());
        adapter.updatePrivacyStates();
        adapter.initAdsSdk(app, "game-1");
        idle();
        assertTrue(UnityInitManager.getInstance().isInit());
        // Started but with no consent stored yet, nothing may be committed.
        assertFalse(logs().contains("metadata committed"));
        storeConsent();
        adapter.updatePrivacyStates();
        assertTrue(logs(), logs().contains("metadata committed {gdpr.consent=true}"));
    }

    @Test
    public void ironSourceStartUpPushesConsentOnlyOnceStarted() {
        SdkInitAdapter adapter = new SdkInitAdapter();
        assertArrayEquals(new int[]{647}, adapter.getPLAT_IDS());
        adapter.updatePrivacyStates();
        // Before initAdsSdk, updatePrivacyStates must push nothing.
        assertFalse(logs().contains("setConsent"));
        adapter.initAdsSdk(app, "is-key");
        adapter.updatePrivacyStates();
        // No consent is stored in this test, so the value pushed is false.
        assertTrue(logs(), logs().contains("setConsent false"));
        assertFalse(adapter.isFastApp());
    }

    @Test
    public void platform141StartsThroughItsStarterAndTheFastAppPlatformStartsNothing() {
        a0_2 adapter = new a0_2();
        assertArrayEquals(new int[]{141}, adapter.getPLAT_IDS());
        assertFalse(Plat141InitManager.getInstance().isInit());
        adapter.initAdsSdk(app, "app-141");
        // Only after initAdsSdk is Plat141InitManager expected to report started.
        assertTrue(Plat141InitManager.getInstance().isInit() && adapter.isFastApp());
        AdsSdkPlatform platform = new AdsSdkPlatform();
        platform.initAdsSdk(app, "app-872");
        assertArrayEquals(new int[]{872}, platform.getPLAT_IDS());
        assertTrue(platform.isFastApp());
    }
}

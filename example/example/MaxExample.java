/*
 * Runs a MAX rewarded video adapter and then a MAX banner adapter through one request, show and
 * finish each, on a Robolectric Activity. A listener prints every callback it receives, tagged
 * with the zone name. Between steps the main looper is advanced, so that callbacks and timers
 * posted to it can run. Each adapter is finished before the next one is built.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.jh.adapters.BaseAdsAdapter;
import com.jh.adapters.MaxBannerAdapter;
import com.jh.adapters.MaxRewardAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * An app's part: a rewarded video zone on MaxRewardAdapter and a banner zone on MaxBannerAdapter,
 * each built with its configs, an Activity and a listener, requested and shown, with every
 * callback printed. It runs under Robolectric on the AppLovin stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxExample {

    /**
     * Prints each callback it implements as "[zone] name", adding the price, code or message when
     * the callback carries one.
     */
    static class PrintingListener implements g0.kzo {
        private final String zone;

        PrintingListener(String zone) {
            this.zone = zone;
        }

        private void print(String callback) {
            System.out.println("[" + zone + "] " + callback);
        }

        public void onRequestAdSuccess(BaseAdsAdapter adapter, double price) {
            print("onRequestAdSuccess price=" + price);
        }

        public void onRequestAdFail(BaseAdsAdapter adapter, String msg) {
            print("onRequestAdFail " + msg);
        }

        public void onBidPrice(BaseAdsAdapter adapter, double price) {
            print("onBidPrice " + price);
        }

        public void onShowAd(BaseAdsAdapter adapter) {
            print("onShowAd");
        }

        public void onShowAdError(BaseAdsAdapter adapter, int code, String msg) {
            print("onShowAdError " + code + " " + msg);
        }

        public void onClickAd(BaseAdsAdapter adapter) {
            print("onClickAd");
        }

        public void onCloseAd(BaseAdsAdapter adapter) {
            print("onCloseAd");
        }

        public void onVideoStarted(BaseAdsAdapter adapter) {
            print("onVideoStarted");
        }

        public void onVideoCompleted(BaseAdsAdapter adapter) {
            print("onVideoCompleted");
        }

        public void onVideoRewarded(BaseAdsAdapter adapter, String reward) {
            print("onVideoRewarded");
        }

        public void onVideoClosed(BaseAdsAdapter adapter) {
            print("onVideoClosed");
        }
    }

    /**
     * Copies the code into adzId as well, so zone(2, "rewarded") yields the id "rewarded". That id
     * is what BaseAdsAdapter.show() hands to ShowPrices.newShowId.
     */
    private static d0.x_2 zone(int adzType, String adzCode) {
        d0.x_2 zone = new d0.x_2();
        zone.adzType = adzType;
        zone.adzCode = adzCode;
        zone.adzId = adzCode;
        return zone;
    }

    /**
     * Advances the Robolectric main-looper clock by 3 s and runs every task due by then. A request
     * timeout armed by handle() is due 10 s later, but finish() removes it after two idles (6 s),
     * so it does not fire here.
     */
    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void requestAndShowBothZones() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Serves as the banner's rootView; setting it as the content view attaches the ad views
        // the adapter adds to the Activity's window.
        RelativeLayout bannerContainer = new RelativeLayout(activity);
        activity.setContentView(bannerContainer);

        d0.v videoPlatform = new d0.v();
        videoPlatform.platId = MaxRewardAdapter.ADPLAT_ID;
        videoPlatform.adIdVals = "example-rewarded-unit";
        MaxRewardAdapter video = new MaxRewardAdapter(activity, videoPlatform, zone(2, "rewarded"), new PrintingListener("rewarded video"));
        System.out.println("[rewarded video] request");
        // The idle after handle() lets load callbacks posted to the main looper arrive before
        // show() is called.
        video.handle();
        runMainLooper();
        System.out.println("[rewarded video] show");
        video.show();
        runMainLooper();
        // Cancels both BaseAdsAdapter timers, so neither fires in a later idle, then lets the
        // adapter clear its cache.
        video.finish();

        d0.e_2 bannerPlatform = new d0.e_2();
        bannerPlatform.platId = MaxBannerAdapter.ADPLAT_ID;
        bannerPlatform.adIdVals = "example-banner-unit";
        MaxBannerAdapter banner = new MaxBannerAdapter(bannerContainer, activity, bannerPlatform, zone(0, "banner"), new PrintingListener("banner"));
        System.out.println("[banner] request");
        banner.handle();
        runMainLooper();
        System.out.println("[banner] show");
        banner.show();
        runMainLooper();
        banner.finish();
    }
}

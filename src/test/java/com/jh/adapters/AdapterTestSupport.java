/*
 * Shared base for the adapter tests, run under Robolectric. Before each test it sets up an
 * Activity whose content is an empty RelativeLayout and clears the captured log. After each test
 * it stops the HTTP server if serve started one. A test builds configs with plat and zone, hands
 * root, activity and listener to an adapter, and drives the main looper so posted callbacks run.
 * It then asserts on listener.events, on the log text, and on urlHits when a local server is used.
 */
package com.jh.adapters;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives adapters as the mediation side does: an Activity with a root view, configs, and a
 * listener that records what it hears.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterTestSupport {
    protected Activity activity;
    protected RelativeLayout root;
    /**
     * JUnit creates a new instance for each test method, so events start empty in every test.
     */
    protected final Recorder listener = new Recorder();
    /**
     * This list is synchronized because the server's handler thread adds paths while the test
     * thread reads them.
     */
    protected final List<String> urlHits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    @Before
    public void setUpActivity() {
        // setup() takes the activity through create, start and resume, so it has a window to
        // attach views to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RelativeLayout(activity);
        activity.setContentView(root);
        // This clears lines left by earlier tests, so logs() sees only this test's output.
        ShadowLog.clear();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The method is generic so the caller gets back the same config subtype it passed in, such as
     * d0.e_2 or d0.v.
     */
    static <T extends d0.e_2> T plat(T config, int platId, String adIdVals) {
        config.platId = platId;
        config.adIdVals = adIdVals;
        return config;
    }

    static d0.x_2 zone(String adzId) {
        d0.x_2 zone = new d0.x_2();
        // Every zone gets adzType 1 and code-<id>: zone("az") gives adzCode code-az.
        zone.adzType = 1;
        zone.adzCode = "code-" + adzId;
        zone.adzId = adzId;
        return zone;
    }

    static void idle() {
        // This runs every task already due on the main looper without moving the clock, so delayed
        // tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // This moves the looper clock forward by millis and runs the tasks that become due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, for work that other threads post to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds with 10 ms sleeps gives about 5 seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives the background thread time to finish and post, which idle alone
            // would not wait for.
            Thread.sleep(10);
        }
        fail("condition not met");
    }

    /** Everything logged since the test began, one line a message. */
    static String logs() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each line reads tag: message, for example Recorder: show.
            text.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** The first logged line that holds the text, or "". */
    static String lineWith(String logs, String text) {
        // The log is split on newlines, so for a message holding a newline only the piece that
        // contains the text comes back.
        for (String line : logs.split("\n")) {
            if (line.contains(text)) {
                return line;
            }
        }
        // Callers can call contains on the result without a null check.
        return "";
    }

    /** A loopback server that records the paths requested of it; returns its base URL. */
    protected String serve() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below. The single server
        // field means stopServer stops only the last server started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            urlHits.add(exchange.getRequestURI().getPath());
            // Status 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Implements both the video and the hot splash listener, so one Recorder fits any adapter
     * kind. Each event is a word plus its arguments: onRequestAdSuccess with price 0 records
     * "success 0.0".
     */
    static class Recorder implements g0.kzo, g0.EYCLO_2 {
        final List<String> events = new ArrayList<>();

        private void add(String event) {
            // Each event is also logged, so its place among the adapters' log lines shows in
            // logs().
            Log.d("Recorder", event);
            events.add(event);
        }

        @Override
        public void onRequestAdSuccess(BaseAdsAdapter adapter, double price) {
            add("success " + price);
        }

        @Override
        public void onRequestAdFail(BaseAdsAdapter adapter, String msg) {
            add("fail " + msg);
        }

        @Override
        public void onBidPrice(BaseAdsAdapter adapter, double price) {
            add("bid " + price);
        }

        @Override
        public void onShowAd(BaseAdsAdapter adapter) {
            add("show");
        }

        @Override
        public void onShowAdError(BaseAdsAdapter adapter, int code, String msg) {
            add("showError " + code + " " + msg);
        }

        @Override
        public void onClickAd(BaseAdsAdapter adapter) {
            add("click");
        }

        @Override
        public void onCloseAd(BaseAdsAdapter adapter) {
            add("close");
        }

        @Override
        public void onVideoStarted(BaseAdsAdapter adapter) {
            add("started");
        }

        @Override
        public void onVideoCompleted(BaseAdsAdapter adapter) {
            add("completed");
        }

        @Override
        public void onVideoRewarded(BaseAdsAdapter adapter, String reward) {
            // The reward string is not recorded, only that a reward came.
            add("rewarded");
        }

        @Override
        public void onVideoClosed(BaseAdsAdapter adapter) {
            add("closed");
        }
    }
}

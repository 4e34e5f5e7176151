package i0;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Bidding prices of MAX child placements, by child placement id.
 */
public class ChildBiddingPrices {
    private static final ChildBiddingPrices instance = new ChildBiddingPrices();
    private final ConcurrentHashMap<String, String> biddingPrices = new ConcurrentHashMap<>();

    public static ChildBiddingPrices getInstance() {
        return instance;
    }

    public void saveBiddingPrice(String pid, double adPrice, double losePrice, String losePlat) {
        if (!TextUtils.isEmpty(pid)) {
            biddingPrices.put(pid, "adPrice=" + adPrice + ", losePrice=" + losePrice + ", losePlat=" + losePlat);
        }
    }

    public void reportPrice(String pid, String price, String maxPid) {
        String bidding = pid == null ? null : biddingPrices.get(pid);
        k0.AdsLog.LogDByDebug("report child price pid " + pid + " maxPid " + maxPid + " price " + price + " bidding {" + bidding + "}");
    }

    /**
     * A child placement's creative id comes from that network's own reports, which this library
     * doesn't receive, so none is known here.
     */
    public String getCreativeId(String pid) {
        return "";
    }
}

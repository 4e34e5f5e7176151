// Stand-in for the Bigo Ads SDK: the bid of a fill; win and loss notices are logged as the SDK would send them.
package sg.bigo.ads.api;

import android.util.Log;

public class AdBid {
    private final double price;

    public AdBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secondPrice, String secondBidder) {
        Log.i("BigoAds", "notifyWin secondPrice=" + secondPrice + " secondBidder=" + secondBidder);
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
        Log.i("BigoAds", "notifyLoss firstPrice=" + firstPrice + " firstBidder=" + firstBidder + " lossReason=" + lossReason);
    }
}

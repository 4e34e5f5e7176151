package g0;

import com.jh.adapters.BaseAdsAdapter;

/**
 * Listener of a banner adapter, which the mediation side implements. The video and splash
 * listeners extend it.
 */
public interface b_2 {
    /** price is the bid price, 0 for a waterfall fill. */
    void onRequestAdSuccess(BaseAdsAdapter adapter, double price);

    void onRequestAdFail(BaseAdsAdapter adapter, String msg);

    void onBidPrice(BaseAdsAdapter adapter, double price);

    void onShowAd(BaseAdsAdapter adapter);

    void onShowAdError(BaseAdsAdapter adapter, int code, String msg);

    void onClickAd(BaseAdsAdapter adapter);

    void onCloseAd(BaseAdsAdapter adapter);
}

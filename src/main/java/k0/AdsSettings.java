package k0;

import com.jh.adapters.MaxBannerAdapter;

import java.util.Map;

/**
 * Banner layout values and the price filter.
 */
public class AdsSettings {
    private static final int ADMOB_BANNER_BOTTOM_MARGIN = 0;
    /** The share of the screen width an adaptive AdMob banner takes; 100 asks for the fixed size. */
    private static final double ADMOB_BANNER_SCALE = 1;
    public static final int APPLOVIN_EXCHANGE_PLAT_ID = 805;

    public static int getAdmobBannerBottomMargin() {
        return ADMOB_BANNER_BOTTOM_MARGIN;
    }

    public static double getAdmobBannerScale() {
        return ADMOB_BANNER_SCALE;
    }

    /**
     * Our platform id for a network name as MAX reports it, 0 when unknown.
     */
    public static int getAdzPlatByName(String networkName) {
        if ("AppLovin".equals(networkName)) {
            return MaxBannerAdapter.ADPLAT_ID;
        }
        if ("APPLOVIN_EXCHANGE".equals(networkName)) {
            return APPLOVIN_EXCHANGE_PLAT_ID;
        }
        if (XEwJc.MaxAdmobNetworks.GOOGLE_ADMOB.equals(networkName) || XEwJc.MaxAdmobNetworks.GOOGLE_BIDDING_AND_ADMOB.equals(networkName)) {
            return com.jh.adapters.Zj.ADPLAT_ID;
        }
        return 0;
    }

    /**
     * False when the zone's filter holds a limit for the platform and the revenue is above it.
     */
    public static boolean canReportPurchase(double revenue, int adzPlat, Map<Integer, Double> priceFilterMap) {
        if (priceFilterMap == null) {
            return true;
        }
        Double limit = priceFilterMap.get(adzPlat);
        return limit == null || revenue <= limit;
    }
}

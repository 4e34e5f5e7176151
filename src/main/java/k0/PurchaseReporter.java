/*
 * Builds revenue records for shown ads and logs them. A PurchaseBean fixes revenue, platform, zone
 * code, network name and ad type at construction. Precision and creative fields are set
 * afterwards, and toString prints them all. The caller decides whether to report:
 * canReportAdmobPurchase derives that flag from the zone's price filter, and reportMaxAppPurchase
 * logs the bean only when the flag it is handed is true.
 */
package k0;

import java.util.Map;

/**
 * Revenue reports of shown ads.
 */
public class PurchaseReporter {
    private static final PurchaseReporter instance = new PurchaseReporter();

    public static PurchaseReporter getInstance() {
        return instance;
    }

    /**
     * One shown ad's revenue.
     */
    public static class PurchaseBean {
        private final double revenue;
        private final int platId;
        private final String adzCode;
        private final String networkName;
        private final int adType;
        private boolean invalidRevenue;
        private String precisionTypeStr;
        private int precisionType;
        private String creativeIdPrimary;
        private String creativeId;

        public PurchaseBean(double revenue, int platId, String adzCode, String networkName) {
            // The four-argument form gives adType 0.
            this(revenue, platId, adzCode, networkName, 0);
        }

        public PurchaseBean(double revenue, int platId, String adzCode, String networkName, int adType) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.networkName = networkName;
            this.adType = adType;
        }

        public void setInvalidRevenue(boolean invalidRevenue) {
            this.invalidRevenue = invalidRevenue;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }

        @Override
        public String toString() {
            // Fields left unset print as null, false or 0, and this text is what the purchase log
            // line shows.
            return "{revenue=" + revenue + ", platId=" + platId + ", adzCode=" + adzCode + ", networkName=" + networkName
                    + ", adType=" + adType + ", invalidRevenue=" + invalidRevenue + ", precisionTypeStr=" + precisionTypeStr
                    + ", precisionType=" + precisionType + ", creativeIdPrimary=" + creativeIdPrimary + ", creativeId=" + creativeId + "}";
        }
    }

    public void reportMaxAppPurchase(PurchaseBean bean, boolean canReport) {
        // When canReport is false nothing is logged or kept, and the bean is simply dropped.
        if (canReport) {
            AdsLog.LogDByDebug("report purchase " + bean);
        }
    }

    public boolean canReportAdmobPurchase(PurchaseBean bean, Map<Integer, Double> priceFilterMap) {
        // Checks the bean's own revenue and platId against the filter. With no map, or no limit
        // for the platform, the result is true. It is false only above the limit: revenue 0.02
        // against a limit of 0.01 gives false, while 0.01 gives true.
        return AdsSettings.canReportPurchase(bean.revenue, bean.platId, priceFilterMap);
    }
}

package XEwJc;

/**
 * The network names under which MAX reports AdMob fills.
 */
public class MaxAdmobNetworks {
    public static final String GOOGLE_ADMOB = "Google AdMob";
    public static final String GOOGLE_BIDDING_AND_ADMOB = "Google Bidding and Google AdMob";
}

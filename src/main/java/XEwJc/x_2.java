package XEwJc;

/**
 * The network names under which MAX reports AdMob fills.
 */
public class x_2 {
    public static final String x = "Google AdMob";
    public static final String b = "Google Bidding and Google AdMob";
}

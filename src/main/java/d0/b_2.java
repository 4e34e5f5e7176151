package d0;

/**
 * A child placement (virtual id) of a mediation platform.
 */
public class b_2 {
    /** 1 when the child bids. */
    public int bidding;
    public int platformId;
    public int adzPlat;
    public String virId;
}

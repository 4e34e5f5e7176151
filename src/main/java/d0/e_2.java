package d0;

import gson.config.bean.local.VirIds;

import java.util.List;

/**
 * Platform config of a banner zone: one ad network's ids and settings. The video and splash
 * platform configs hold the same fields.
 */
public class e_2 {
    /** The network's ids, comma separated, in the order each adapter reads them. */
    public String adIdVals = "";
    public int platId;
    /** The child placements of a mediation platform (MAX). */
    public List<VirIds> admobPlatVirIds;
    /** 1 when the platform bids for the zone. */
    public int bidding;
    /** The configured price. */
    public double price;
}

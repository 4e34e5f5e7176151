package gson.config.bean.local;

/**
 * A child placement as the config carries it.
 */
public class VirIds extends d0.b_2 {

    public int getBidding() {
        return bidding;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getVirId() {
        return virId;
    }
}

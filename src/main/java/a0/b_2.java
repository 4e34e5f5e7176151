package a0;

/**
 * A bid server's answer to one bid request.
 */
public class b_2 {
    private final String payLoad;
    private final double price;
    private final String nurl;
    private final String lurl;

    public b_2(String payLoad, double price, String nurl, String lurl) {
        this.payLoad = payLoad;
        this.price = price;
        this.nurl = nurl;
        this.lurl = lurl;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public double getPrice() {
        return price;
    }

    /** The URL to request when the bid wins. */
    public String getNurl() {
        return nurl;
    }

    /** The URL to request when the bid loses. */
    public String getLurl() {
        return lurl;
    }
}

package d0;

import java.util.HashMap;
import java.util.Map;

/**
 * Zone config: one ad zone of the app.
 */
public class x_2 {
    public int adzType;
    public String adzCode;
    public String adzId;
    /** Highest revenue per impression reported for a platform, by the platform's id. */
    public Map<Integer, Double> priceFilterMap;
    public Map<String, String> customParams = new HashMap<>();
}

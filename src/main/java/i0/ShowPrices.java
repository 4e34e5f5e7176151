package i0;

import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current show id of each zone, and prices paid before the zone had one.
 */
public class ShowPrices {
    private static final ShowPrices instance = new ShowPrices();
    private final ConcurrentHashMap<String, String> showIds = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> savedPrices = new ConcurrentHashMap<>();

    public static ShowPrices getInstance() {
        return instance;
    }

    /**
     * Gives the zone a new show id; a price saved for the zone is reported under it.
     */
    public void newShowId(String adzId) {
        if (TextUtils.isEmpty(adzId)) {
            return;
        }
        String showId = UUID.randomUUID().toString();
        showIds.put(adzId, showId);
        String savedPrice = savedPrices.remove(adzId);
        if (savedPrice != null) {
            reportPrice(showId, savedPrice, null);
        }
    }

    public String getShowIdValue(String adzId) {
        return TextUtils.isEmpty(adzId) ? null : showIds.get(adzId);
    }

    public void reportPrice(String showId, String price, String pid) {
        k0.AdsLog.LogDByDebug("report show price showId " + showId + " price " + price + " pid " + pid);
    }

    public void saveShowPrice(String adzId, String price) {
        if (!TextUtils.isEmpty(adzId)) {
            savedPrices.put(adzId, price);
        }
    }
}

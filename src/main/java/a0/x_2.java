/*
 * Builds a bid request as one JSON object. Each setter puts one key and returns this, so calls
 * chain, and toJson() renders whatever has been set so far.
 */
package a0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server-side bid request, which the mediation side sends to the bid server as toJson().
 */
public class x_2 {
    /**
     * Setting a key twice keeps the last value, and keys never set are absent from toJson().
     * Passing a null String to a setter removes that key instead of storing null.
     */
    private final JSONObject json = new JSONObject();

    private x_2 put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // JSONObject rejects NaN or infinite numbers, for example from setBidFloor. This line
            // rethrows that as an unchecked exception named after the key.
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    public x_2 setAppId(String appId) {
        return put("appId", appId);
    }

    public x_2 setPlacementId(String placementId) {
        return put("placementId", placementId);
    }

    public x_2 setPlatId(String platId) {
        return put("platId", platId);
    }

    public x_2 setAdzTag(String adzTag) {
        return put("adzTag", adzTag);
    }

    public x_2 setInstl(int instl) {
        return put("instl", instl);
    }

    public x_2 setToken(String token) {
        return put("token", token);
    }

    public x_2 setSdkVer(String sdkVer) {
        return put("sdkVer", sdkVer);
    }

    public x_2 setzKey(String zKey) {
        return put("zKey", zKey);
    }

    public x_2 setAdzType(int adzType) {
        return put("adzType", adzType);
    }

    public x_2 setS2s_return_floor_price(boolean returnFloorPrice) {
        return put("s2s_return_floor_price", returnFloorPrice);
    }

    public x_2 setBidFloor(double bidFloor) {
        return put("bidFloor", bidFloor);
    }

    public x_2 setBidFloorCur(String bidFloorCur) {
        return put("bidFloorCur", bidFloorCur);
    }

    public String toJson() {
        return json.toString();
    }
}

// Stand-in for the Mintegral SDK: the buyer id sent with a bid request.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Base64;

public class BidManager {

    public static String getBuyerUid(Context context) {
        return Base64.encodeToString(context.getPackageName().getBytes(), Base64.NO_WRAP);
    }
}

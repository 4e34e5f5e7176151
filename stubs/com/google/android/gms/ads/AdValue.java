// Stand-in for the Google Mobile Ads SDK: the value of a paid event.
package com.google.android.gms.ads;

public class AdValue {
    public static final int PRECISION_TYPE_PRECISE = 3;

    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return PRECISION_TYPE_PRECISE;
    }
}

// Stand-in for the Mintegral SDK.
package com.mbridge.msdk.out;

public class BannerSize {

    public BannerSize(int sizeType, int width, int height) {
    }
}

// Stand-in for the Vungle SDK: options of one ad.
package com.vungle.ads;

public class AdConfig {
}

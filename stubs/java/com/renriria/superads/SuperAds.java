/* Stand-in for the SuperAds ad library, not to be had here: impressions are counted nowhere. */
package com.renriria.superads;

public final class SuperAds {

    public static void interstitialImpression() {
    }
}

/* Stand-in for the Google Mobile Ads banner size, an ad service not to be had here. */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
}

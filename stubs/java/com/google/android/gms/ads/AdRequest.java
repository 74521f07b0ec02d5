/* Stand-in for the Google Mobile Ads request, an ad service not to be had here. */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/* Stand-in for the Supersonic offer wall SDK, an ad service not to be had here. */
package com.supersonicads.sdk;

import android.app.Activity;

public final class SSAFactory {

    public static SSAPublisher getPublisherInstance(Activity activity) {
        return new SSAPublisher();
    }
}

/* Stand-in for the Supersonic offer wall SDK, an ad service not to be had here: the offer wall never shows, so it never credits anything. */
package com.supersonicads.sdk;

import android.app.Activity;

import com.supersonicads.sdk.listeners.OnOfferWallListener;

import java.util.Map;

public class SSAPublisher {

    public void showOfferWall(String appKey, String userId, Map<String, String> extraParameters, OnOfferWallListener listener) {
        listener.onOWShowFail("The offer wall is not available");
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void release(Activity activity) {
    }
}

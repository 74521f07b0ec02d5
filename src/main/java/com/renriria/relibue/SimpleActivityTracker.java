/*
 * Keeps one process-wide count of activities started minus those stopped and logs it at each
 * change. The count holds only if each activityStart is matched by one activityStop.
 */
package com.renriria.relibue;

import android.app.Activity;
import android.util.Log;

public class SimpleActivityTracker {

    private static final String TAG = "SimpleActivityTracker";
    private static final SimpleActivityTracker instance = new SimpleActivityTracker();

    private int startedActivities;

    public static SimpleActivityTracker get() {
        return instance;
    }

    public void activityStart(Activity activity) {
        startedActivities++;
        Log.d(TAG, "start " + activity.getClass().getSimpleName() + ", started: " + startedActivities);
    }

    public void activityStop(Activity activity) {
        startedActivities--;
        Log.d(TAG, "stop " + activity.getClass().getSimpleName() + ", started: " + startedActivities);
    }
}

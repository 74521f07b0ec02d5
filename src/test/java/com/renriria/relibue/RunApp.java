/*
 * Drives the app under Robolectric as a device would: proxy properties send the app's plain HTTP
 * to a local image search server, launch starts the launcher activity, and next builds each
 * activity that the previous one started. Between steps, settle lets queued work run.
 * WallpapersAppTest reuses these static helpers.
 */
package com.renriria.relibue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import imagesearch.ImageSearchServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a device would, and prints the screen it settles on:
 * mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /** Starts the image search stand-in over stubs/images and points the proxy settings at it. */
    public static HttpServer startServer() throws IOException {
        HttpServer server = ImageSearchServer.start(0, new File("stubs/images"));
        // The JVM's URL connections send every plain-HTTP request, whatever its host, to this
        // proxy, so they reach the local server; the properties stay set after it stops.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Launches the app as a tap on its icon would. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** The activity that this one started, started in turn, or null. */
    public static Activity next(Activity activity) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the started
        // intents in turn and then give null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here, since this reads the component's class name.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until nothing has come to it for a second, ten seconds at most. */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, i = 0; quiet < 10 && i < 100; i++) {
            // Real sleep, unlike idleFor, gives background threads time to post their results to
            // the main looper.
            Thread.sleep(100);
            // A round is quiet only when no task is scheduled; any scheduled task resets the
            // count, so the ten quiet rounds must be consecutive.
            quiet = looper.getNextScheduledTaskTime().isZero() ? quiet + 1 : 0;
            looper.idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void run() throws Exception {
        HttpServer server = startServer();
        try {
            Activity activity = launch();
            settle();
            // Each step asks the newest activity what it started, so the loop ends on the first
            // activity that started none.
            for (Activity next = next(activity); next != null; next = next(activity)) {
                activity = next;
                settle();
            }
            StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
            describe(activity.findViewById(android.R.id.content), screen);
            // Toasts are only recorded here, so the latest one is printed on its own line.
            if (ShadowToast.getTextOfLatestToast() != null) {
                screen.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
            System.out.print(screen);
        } finally {
            server.stop(0);
        }
    }

    private static void describe(ViewGroup group, StringBuilder screen) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            // isShown is false if this view or any ancestor is not visible; skipping it also skips
            // its children.
            if (!view.isShown()) {
                continue;
            }
            if (view.getId() != View.NO_ID) {
                screen.append("  ").append(view.getResources().getResourceEntryName(view.getId()));
                if (view instanceof TextView) {
                    screen.append(": ").append(((TextView) view).getText());
                } else if (view instanceof AdapterView) {
                    screen.append(": ").append(((AdapterView<?>) view).getCount()).append(" items");
                }
                screen.append('\n');
            }
            // Adapter views are not descended into; their item count stands for their children.
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                describe((ViewGroup) view, screen);
            }
        }
    }
}

/*
 * Runs the app's main flows end to end under Robolectric against the local image search server:
 * browsing results, opening one image, buying ad removal with credits, and going offline. Before
 * each test a default ResponseCache is installed that never answers or stores anything and only
 * records the URIs the JVM's HTTP connections ask for. After each test it is removed and the
 * server is stopped.
 */
package com.renriria.relibue.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renriria.relibue.RunApp;
import com.renriria.relibue.Settings;
import com.renriria.relibue.model.Image;
import com.sun.net.httpserver.HttpServer;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, as it joins itself, with the image search stand-in behind the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class WallpapersAppTest {

    /**
     * Requests to this host reach the local server through the proxy properties, and the server
     * builds the URLs it lists from the same Host header.
     */
    private static final String SEARCH_URL = "http://images.example/image_search?query=nature";

    private HttpServer server;
    /** The URLs that the app asked for over HTTP. */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        server = RunApp.startServer();
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                // Returning null is a cache miss, so each request still goes to the network; put
                // returning null keeps nothing.
                requested.add(uri.toString());
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
    }

    @After
    public void stopServer() {
        ResponseCache.setDefault(null);
        server.stop(0);
    }

    private Activity browse() throws Exception {
        // Takes one step past the launcher, to the screen its config opened, and settles so the
        // search and thumbnail loads can finish.
        Activity activity = RunApp.next(RunApp.launch());
        RunApp.settle();
        return activity;
    }

    @Test
    public void browseShowsTheImagesFoundForTheConfigsSearch() throws Exception {
        Activity activity = browse();

        assertTrue(activity instanceof WallpapersActivity_);
        assertTrue(requested.contains(SEARCH_URL));
        GridView grid = activity.findViewById(R.id.grid);
        assertEquals(2, grid.getCount());
        for (int i = 0; i < grid.getCount(); i++) {
            String thumbnailUrl = ((Image) grid.getItemAtPosition(i)).getThumbnailUrl();
            // The host matches the search URL's because the server echoes the request's Host
            // header.
            assertTrue(thumbnailUrl, thumbnailUrl.matches("http://images.example/thumbs/nature-.*"));
            assertTrue(requested.toString(), requested.contains(thumbnailUrl));
        }
    }

    @Test
    public void tapOpensTheFullImageAndBackFinishesIt() throws Exception {
        GridView grid = browse().findViewById(R.id.grid);
        // Clicks position 1, the second item, with id 1 and no item view.
        grid.performItemClick(null, 1, 1);
        Activity activity = RunApp.next((Activity) grid.getContext());
        RunApp.settle();

        Image image = (Image) activity.getIntent().getSerializableExtra("image");
        assertEquals(((Image) grid.getItemAtPosition(1)).getFileUrl(), image.getFileUrl());
        assertTrue(requested.contains(image.getFileUrl()));
        assertNotNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsSpendTwentyCreditsToRemoveTheAds() throws Exception {
        Activity wallpapers = browse();
        assertEquals(View.VISIBLE, banner(wallpapers).getVisibility());
        shadowOf(wallpapers).clickMenuItem(R.id.removeads);
        Activity settings = RunApp.next(wallpapers);
        TextView credits = settings.findViewById(R.id.text_credits);
        // Robolectric starts each test with empty preferences, so the balance is 0.
        assertEquals("You have 0 credits", credits.getText().toString());

        settings.findViewById(R.id.button_remove_ads).performClick();
        assertEquals(settings.getString(R.string.message_credits_needed), ShadowToast.getTextOfLatestToast());
        assertFalse(Settings.get().isAdsRemoved());

        Settings.get().grantCredits(25);
        settings.findViewById(R.id.button_remove_ads).performClick();
        // 25 granted minus the 20 the removal costs leaves 5.
        assertEquals("You have 5 credits", credits.getText().toString());
        assertEquals(View.GONE, banner(browse()).getVisibility());

        settings.findViewById(R.id.button_earn_credits).performClick();
        assertEquals(5, Settings.get().getCredits());
    }

    private static View banner(Activity wallpapers) {
        // Takes the banner to be the container's first child.
        return ((ViewGroup) wallpapers.findViewById(R.id.adViewContainer)).getChildAt(0);
    }

    @Test
    public void withoutTheServerTheGridStaysEmptyUntilAResponseIsCached() throws Exception {
        // With the server stopped, the proxy port refuses connections, so the search fails.
        server.stop(0);
        assertEquals(0, ((GridView) browse().findViewById(R.id.grid)).getCount());
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());

        // A new server gets a new port, and startServer repoints the proxy at it; this browse
        // fetches the answer again.
        server = RunApp.startServer();
        browse();
        server.stop(0);
        // Both items come with the server down, so the app keeps the answer itself: the
        // ResponseCache installed here stores nothing.
        assertEquals(2, ((GridView) browse().findViewById(R.id.grid)).getCount());
    }

    @Test
    public void anErrorAnswerIsNotCached() {
        // The server trims the query, so a blank one gets a 400 error body; called directly,
        // loadInBackground runs on the test thread.
        new ImagesLoader(RuntimeEnvironment.getApplication(), " ").loadInBackground();
        // A later real search must still return both images, not anything kept from the error.
        assertEquals(2, new ImagesLoader(RuntimeEnvironment.getApplication(), "nature").loadInBackground().size());
    }
}

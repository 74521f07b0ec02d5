/*
 * Background loader that turns an image search into a list of Image items, each with a full and a
 * thumbnail URL. The first successful response is stored in private SharedPreferences, and each
 * later load reads that stored JSON under a fixed key instead of the network, whatever the search
 * string. A failure shows a toast posted to the main thread and returns the images parsed so far,
 * possibly none. The last result is kept so that a restarted loader delivers it again without
 * fetching.
 */
package com.renriria.relibue.wallpapers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.AsyncTaskLoader;
import android.widget.Toast;

import com.renriria.relibue.model.Image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagesLoader extends AsyncTaskLoader<List<Image>> {

    private String searchString;
    private List<Image> result = null;
    /**
     * loadInBackground runs on a worker thread and toasts must be shown on the main thread, so
     * failures are posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImagesLoader(Context context, String searchString) {
        super(context);
        this.searchString = searchString;
    }
    

    @Override
    public List<Image> loadInBackground() {
        List<Image> images = new ArrayList<Image>();

        // The one-argument URLEncoder.encode uses the platform default charset.
        String url = new StringBuilder()
            .append("http://images.example/image_search")
            .append("?query=")
            .append(URLEncoder.encode(searchString))
            .toString();

        InputStream is = null;

        final SharedPreferences prefs = getContext().getSharedPreferences("imagesloader", Context.MODE_PRIVATE);

        try {

            JSONObject json;

            // A successful response is cached and reused on later loads
            if (!prefs.contains("images")) {

                URL requestUrl = new URL (url);
                HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                is = connection.getInputStream();
                ByteArrayOutputStream os = new ByteArrayOutputStream ();
                byte [] buf = new byte [1024];
                int bytesRead;
                // read returns -1 at end of stream, and the loop stops on any value that is not
                // above zero.
                while ((bytesRead = is.read(buf)) > 0) {
                    os.write(buf, 0, bytesRead);
                }
                json = new JSONObject (new String (os.toByteArray ()));

                // Only a body with no "error" field (optString gives "" when it is absent) and
                // status 200 is cached. Other bodies are still parsed below for this load but are
                // fetched again next time.
                if (json.optString("error").isEmpty() && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    prefs.edit().putString("images", json.toString()).commit();
                }

            } else {
                // The null fallback cannot be reached, because contains was checked first.
                json = new JSONObject (prefs.getString("images", null));
            }

            // A body without an "images" array throws JSONException, which shows the same toast as
            // a network failure.
            JSONArray array = json.getJSONArray("images");

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String fileUrl = obj.getString("mediaUrl");
                String thumbnailUrl = obj.getString("thumbnailurl");
                Image image = new Image (fileUrl, thumbnailUrl);
                images.add (image);
            }
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run () {
                    Toast.makeText(getContext(), "Check your internet connection", Toast.LENGTH_LONG).show();
                }
            });
        } catch (JSONException e) {
            handler.post(new Runnable() {
                @Override
                public void run () {
                    Toast.makeText(getContext(), "Check your internet connection", Toast.LENGTH_LONG).show();
                }
            });
        } finally {
            try {
                is.close();
            } catch (Throwable ignored) {
            }
        }

        return images;
    }
    
    @Override
    public void deliverResult(List<Image> images) {
        if(isReset()) {
            result = null;
        } else {
            result = images;
            if(isStarted()) {
                super.deliverResult(images);
            }
        }
    }
    
    @Override
    protected void onStartLoading() {
        if(result != null) {
            deliverResult(result);
        }
        // A cached result is delivered at once, and no new load starts unless the content was
        // marked as changed.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }
    
    @Override
    protected void onStopLoading() {
        // Cancels a running load but keeps the cached result for the next start.
        cancelLoad();
    }
    
    @Override
    public void onCanceled(List<Image> images) {
        // A cancelled non-null list also clears the stored result, so the next start loads again.
        if(images != null) {
            result = null;
        }
    }
    
    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }
    
}

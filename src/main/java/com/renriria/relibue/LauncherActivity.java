/*
 * Turns the config into the first real screen: it parses the config, starts the intent that Config
 * builds, only logs a read, JSON or config error, and finishes itself either way.
 */
package com.renriria.relibue;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.renriria.relibue.model.config.Config;

import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the app's config from assets/config.json and opens the screen it names. */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            Scanner scanner = new Scanner(getAssets().open("config.json"), "UTF-8").useDelimiter("\\A");
            Config config = Config.parse(new JSONObject(scanner.next()));
            scanner.close();
            startActivity(config.constructIntent(this));
        } catch (IOException | JSONException | Config.ConfigException e) {
            Log.e("LauncherActivity", "Cannot start the app from its config", e);
        }
        finish();
    }
}

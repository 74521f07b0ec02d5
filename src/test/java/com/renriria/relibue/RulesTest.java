/*
 * Checks two rules under Robolectric: Config.parse throws ConfigException for each listed apptype,
 * and a fresh Settings over the same application reads back what the shared one wrote.
 */
package com.renriria.relibue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.renriria.relibue.model.config.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void configsThatThisAppCannotOpenEndInAConfigException() throws Exception {
        String[] configs = {"{\"apptype\": \"MUSIC\"}", "{\"apptype\": \"DRUM\"}", "{\"apptype\": \"WALLPAPERS\"}"};
        for (String config : configs) {
            try {
                Config.parse(new JSONObject(config));
                // Reached only if parse accepted the config, which then becomes the failure
                // message.
                fail(config);
            } catch (Config.ConfigException expected) {
            }
        }
    }

    @Test
    public void settingsOutliveTheInstance() {
        Context context = RuntimeEnvironment.getApplication();
        // Settings.get() is set here because Robolectric creates the application, whose onCreate
        // calls Settings.init.
        Settings.get().grantCredits(25);
        Settings.get().spendCredits(20);
        Settings.get().setAdsRemoved(true);
        String userId = Settings.get().getUserId();

        Settings settings = new Settings(context);
        // 0 + 25 - 20 = 5.
        assertEquals(5, settings.getCredits());
        assertTrue(settings.isAdsRemoved());
        assertEquals(userId, settings.getUserId());
    }
}

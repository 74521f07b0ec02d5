/*
 * Runs before any activity starts, so after it Settings.get() no longer returns null and
 * ImageLoader has its default configuration.
 */
package com.renriria.relibue;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class RelibueApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Settings.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}

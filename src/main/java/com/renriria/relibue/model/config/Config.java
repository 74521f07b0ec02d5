/*
 * Abstract, serializable base for app-type configurations read from JSON. The static parse reads
 * "apptype", maps it to one of four subclasses by class name, and calls that subclass's static
 * parse(JSONObject) by reflection. Each checked failure on the way is rethrown as a
 * ConfigException. Subclasses set appType and backgroundRes through the protected setters and
 * build the Intent that opens their screen.
 */
package com.renriria.relibue.model.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Config implements Serializable {

    private AppType appType;
    private String backgroundRes;

    public static Config parse(JSONObject o) throws ConfigException {

        try {

            // valueOf needs the exact, case-sensitive constant name: an unknown name throws
            // IllegalArgumentException and a missing key throws JSONException, and both are caught
            // below.
            AppType appType = AppType.valueOf(o.getString("apptype"));

            // Each enum constant has a case here; a new AppType without a case leaves cls null,
            // and getMethod then throws a NullPointerException that is not caught.
            Class<?> cls = null;
            switch (appType) {
                case WALLPAPERS :
                    cls = Class.forName("com.renriria.relibue.model.config.WallpapersConfig");
                    break;
                case DRUM       :
                    cls = Class.forName("com.renriria.relibue.model.config.DrumConfig");
                    break;
                case FRAMES     :
                    cls = Class.forName("com.renriria.relibue.model.config.FramesConfig");
                    break;
                case HTML5      :
                    cls = Class.forName("com.renriria.relibue.model.config.Html5Config");
                    break;
            }

            // The subclass must declare a public static parse(JSONObject), since invoke with a
            // null receiver works only for static methods. An exception thrown inside it, such as
            // its own ConfigException, arrives wrapped in InvocationTargetException and is wrapped
            // again.
            Method m = cls.getMethod("parse", JSONObject.class);
            return (Config) m.invoke(null, o);

        } catch (JSONException | IllegalArgumentException 
                | ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | InvocationTargetException e) {
            throw new ConfigException (e);
        }
    }

    public enum AppType {
        WALLPAPERS,
        DRUM,
        FRAMES,
        HTML5
    }

    public static class ConfigException extends Exception {
        public ConfigException(Throwable throwable) {
            super(throwable);
        }
        public ConfigException() {
            super();
        }
        public ConfigException(String detailMessage) {
            super(detailMessage);
        }
        public ConfigException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    protected Config() {

    }

    public abstract Intent constructIntent(Context context);

    public AppType getAppType() {
        return appType;
    }

    public String getBackgroundRes() {
        return backgroundRes;
    }

    protected void setAppType(AppType appType) {
        this.appType = appType;
    }

    protected void setBackgroundRes(String backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * Looks up backgroundRes by name among the app's drawables and returns null when no name is
     * set. An unknown name gives identifier 0, which getDrawable rejects with
     * Resources.NotFoundException.
     */
    public Drawable getBackgroundDrawable(Context context) {
        return getBackgroundRes() == null ? null 
                : context.getResources().getDrawable( 
                      context.getResources().getIdentifier( 
                getBackgroundRes(), 
                "drawable", 
                context.getPackageName() ) );
    }
    
}

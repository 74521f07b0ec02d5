/*
 * Configuration for the wallpapers app type. parse builds an instance with its type set and the
 * required "search" string. constructIntent opens the generated wallpapers activity with this
 * config attached as an extra.
 */
package com.renriria.relibue.model.config;

import android.content.Context;
import android.content.Intent;

import com.renriria.relibue.wallpapers.WallpapersActivity_;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpapersConfig extends Config implements Serializable {
    
    public static WallpapersConfig parse (JSONObject o) throws ConfigException {
        
        WallpapersConfig result = new WallpapersConfig ();
        result.setAppType(AppType.WALLPAPERS);

        try {
            // getString throws when "search" is missing, so parsing fails rather than producing a
            // null search.
            result.setSearch(o.getString("search"));
        } catch (JSONException e) {
            throw new ConfigException(e);
        }

        return result;
    }
    
    private String search;
    
    protected WallpapersConfig() {
    
    }

    @Override
    public Intent constructIntent(Context context) {
            return WallpapersActivity_.intent(context).config(this).get();
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
    
}

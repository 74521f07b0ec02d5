/*
 * Keeps user state in the private "settings" preferences: a credit balance, an ads-removed flag
 * and a user id, plus ad unit ids read from string resources. init makes the one shared instance
 * and get() returns it, or null before init. Every write commits at once, so another Settings over
 * the same context reads it back.
 */
package com.renriria.relibue;

import android.content.Context;
import android.content.SharedPreferences;

import com.renriria.relibue.wallpapers.R;

import java.util.UUID;

public class Settings {

    private static Settings instance;

    private final Context context;
    private final SharedPreferences prefs;

    public static void init(Context context) {
        instance = new Settings(context);
    }

    public static Settings get() {
        return instance;
    }

    public Settings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public int getCredits() {
        return prefs.getInt("credits", 0);
    }

    public void grantCredits(int credits) {
        // Read, add, store: granting 25 to a balance of 0 stores 25, and spendCredits(20) then
        // stores 5. No check here keeps the balance from going below zero.
        prefs.edit().putInt("credits", getCredits() + credits).commit();
    }

    public void spendCredits(int credits) {
        grantCredits(-credits);
    }

    public boolean isAdsRemoved() {
        return prefs.getBoolean("adsRemoved", false);
    }

    public void setAdsRemoved(boolean adsRemoved) {
        prefs.edit().putBoolean("adsRemoved", adsRemoved).commit();
    }

    public String getUserId() {
        // A random id is made on the first request and returned unchanged on every later one.
        if (!prefs.contains("userId")) {
            prefs.edit().putString("userId", UUID.randomUUID().toString()).commit();
        }
        return prefs.getString("userId", null);
    }

    public String getAdmobBannerId() {
        return context.getString(R.string.admob_banner_id);
    }

    public String getAdmobInterstitialId() {
        return context.getString(R.string.admob_interstitial_id);
    }
}

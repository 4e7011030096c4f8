/*
 * Reads and writes two strings in the private preference file admin_panel, and every instance
 * opens that same file, so values saved through one are seen by all.
 */
package com.app.radiohamrah.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.radiohamrah.BuildConfig;

/**
 * The admin panel's reply: the podcast feed's URL and the store link for more apps.
 */
public class AdminPanelPref {
    private final SharedPreferences sharedPreferences;

    public AdminPanelPref(Context context) {
        sharedPreferences = context.getSharedPreferences("admin_panel", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background but updates the in-memory values at once, so a read
     * right after saving sees them.
     */
    public void saveAdminPanel(String UrlPodcast, String MORE_APPS_GOOGLE_PLAY_URL) {
        sharedPreferences.edit()
                .putString("UrlPodcast", UrlPodcast)
                .putString("MORE_APPS_GOOGLE_PLAY_URL", MORE_APPS_GOOGLE_PLAY_URL)
                .apply();
    }

    /**
     * Empty until a reply has been saved.
     */
    public String get_UrlPodcast() {
        return sharedPreferences.getString("UrlPodcast", "");
    }

    public String get_MORE_APPS_GOOGLE_PLAY_URL() {
        return sharedPreferences.getString("MORE_APPS_GOOGLE_PLAY_URL",
                "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
    }
}

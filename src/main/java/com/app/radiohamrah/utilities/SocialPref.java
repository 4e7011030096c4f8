/*
 * Stores each link under keys suffixed with its index in the private file social, for example
 * name0, logo0, url0 and items0 for the first entry.
 */
package com.app.radiohamrah.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The social links, one set of keys per entry index, each entry also holding the list's count.
 * A name of "0" means nothing is stored.
 */
public class SocialPref {
    private final SharedPreferences sharedPreferences;

    public SocialPref(Context context, int index) {
        sharedPreferences = context.getSharedPreferences("social", Context.MODE_PRIVATE);
    }

    /**
     * Writes only this index's keys, so a shorter list saved later leaves the older higher-index
     * entries behind.
     */
    public void saveSocial(String name, String logo, String url, int index, int items) {
        sharedPreferences.edit()
                .putString("name" + index, name)
                .putString("logo" + index, logo)
                .putString("url" + index, url)
                .putInt("items" + index, items)
                .apply();
    }

    public String get_name(int index) {
        return sharedPreferences.getString("name" + index, "0");
    }

    /**
     * Logo and URL default to empty, unlike the name.
     */
    public String get_logo(int index) {
        return sharedPreferences.getString("logo" + index, "");
    }

    public String get_url(int index) {
        return sharedPreferences.getString("url" + index, "");
    }

    /**
     * Zero for an index that was never saved.
     */
    public int get_items(int index) {
        return sharedPreferences.getInt("items" + index, 0);
    }
}

/*
 * Keeps each entry under keys suffixed with its index in the private file more_apps, so entry 2
 * lives under name2, desc2, logo2, url2 and items2.
 */
package com.app.radiohamrah.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The more-apps list, one set of keys per entry index, each entry also holding the list's count.
 */
public class MoreAppsPref {
    private final SharedPreferences sharedPreferences;

    public MoreAppsPref(Context context, int index) {
        sharedPreferences = context.getSharedPreferences("more_apps", Context.MODE_PRIVATE);
    }

    /**
     * Overwrites only the keys of the given index, so saving a shorter list later leaves the
     * higher-index keys in place.
     */
    public void saveMoreApps(String name, String desc, String logo, String url, int index, int items) {
        sharedPreferences.edit()
                .putString("name" + index, name)
                .putString("desc" + index, desc)
                .putString("logo" + index, logo)
                .putString("url" + index, url)
                .putInt("items" + index, items)
                .apply();
    }

    public String get_name(int index) {
        return sharedPreferences.getString("name" + index, "");
    }

    public String get_desc(int index) {
        return sharedPreferences.getString("desc" + index, "");
    }

    public String get_logo(int index) {
        return sharedPreferences.getString("logo" + index, "");
    }

    /**
     * Empty string when that index was never saved.
     */
    public String get_url(int index) {
        return sharedPreferences.getString("url" + index, "");
    }

    /**
     * Zero when the index was never saved, which reads as an empty list.
     */
    public int get_items(int index) {
        return sharedPreferences.getInt("items" + index, 0);
    }
}

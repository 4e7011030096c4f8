/*
 * Writes every ad setting from one server reply, together with its stamp, in a single edit of the
 * private file ads_setting, and reads a few of them back. Every instance shares that file, so a
 * later AdsPref sees what an earlier one saved.
 */
package com.app.radiohamrah.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings from the server, stored under the server's date_time stamp they came with.
 */
public class AdsPref {
    private final SharedPreferences sharedPreferences;

    public AdsPref(Context context) {
        sharedPreferences = context.getSharedPreferences("ads_setting", Context.MODE_PRIVATE);
    }

    /**
     * One apply covers all nine keys, so the stamp and the settings are replaced together and a
     * reader never sees a new stamp with old settings; the interval is stored as given, with no
     * range check.
     */
    public void saveAds(boolean ENABLE_ADMOB_BANNER_ADS, boolean ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD,
                        boolean ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION, boolean ENABLE_ADMOB_INTERSTITIAL_ON_PLAY,
                        int ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL, String admob_publisher_id, String admob_banner_unit_id,
                        String admob_interstitial_unit_id, String date_time) {
        sharedPreferences.edit()
                .putBoolean("ENABLE_ADMOB_BANNER_ADS", ENABLE_ADMOB_BANNER_ADS)
                .putBoolean("ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD", ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD)
                .putBoolean("ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION", ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION)
                .putBoolean("ENABLE_ADMOB_INTERSTITIAL_ON_PLAY", ENABLE_ADMOB_INTERSTITIAL_ON_PLAY)
                .putInt("ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL", ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL)
                .putString("admob_publisher_id", admob_publisher_id)
                .putString("admob_banner_unit_id", admob_banner_unit_id)
                .putString("admob_interstitial_unit_id", admob_interstitial_unit_id)
                .putString("date_time", date_time)
                .apply();
    }

    /**
     * An empty stamp means no settings have been saved yet.
     */
    public String getDateTime() {
        return sharedPreferences.getString("date_time", "");
    }

    /**
     * Defaults to false, so no interstitial is enabled before settings are saved.
     */
    public boolean get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD() {
        return sharedPreferences.getBoolean("ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD", false);
    }

    public boolean get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION() {
        return sharedPreferences.getBoolean("ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION", false);
    }

    /**
     * Empty before the first save.
     */
    public String get_admob_interstitial_unit_id() {
        return sharedPreferences.getString("admob_interstitial_unit_id", "");
    }
}

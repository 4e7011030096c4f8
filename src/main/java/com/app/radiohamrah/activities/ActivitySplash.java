/*
 * Chooses the app language, applies its locale and layout direction, and then decides whether the
 * stored ad settings are still current before opening MainActivity. The language comes from the
 * "lang" entry of the "pres" preferences, falling back to the device language. The choice is
 * published through static fields that outlive this activity. requestDateTime asks the server for
 * a date stamp and compares it with the one AdsPref holds: a match reuses the cached settings, and
 * a mismatch hands over to requestAds, which fetches and saves the new settings under that stamp.
 * Every response and failure path ends in a task, delayed by Config.SPLASH_SCREEN_DURATION, that
 * starts MainActivity, finishes this one and shows the interstitial if it has already loaded.
 */
package com.app.radiohamrah.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.radiohamrah.Config;
import com.app.radiohamrah.R;
import com.app.radiohamrah.utilities.AdsPref;
import com.app.radiohamrah.utilities.GDPR;
import com.app.radiohamrah.utilities.SharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends ActivityEnhanced {

    AdsPref adsPref;
    SharedPref sharedPref;
    private InterstitialAd interstitialAd;
    /**
     * Static, so these keep their values after the splash finishes; requestDateTime overwrites
     * time_update with the server stamp and current_time with the stored one.
     */
    public static String la, language, orientaion, time_update = "update", current_time = "current";
    /**
     * Two entries: the active language first, the other second.
     */
    public static String[] strSortLanguage = new String[2];
    private SharedPreferences pref;
    private final String MYPREF = "pres";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resources.getSystem() reads the device-wide configuration, not this app's resources, so
        // a locale applied on an earlier launch does not feed back into the default.
        language = Resources.getSystem().getConfiguration().locale.getLanguage();
        pref = getSharedPreferences(MYPREF , Context.MODE_PRIVATE);
        language = pref.getString("lang", language);
        // Any code other than "en" or "fa" leaves la at its previous value, which is null if no
        // earlier run set it.
        switch (language){
            case "en":
                la = "English";
                break;
            case "fa" :
                la = "فارسی";
                break;
        }

        // Any exception while applying the locale falls through to the English setup in the catch
        // block.
        try {
            if (language.equals("fa")){
                Locale locale = new Locale("fa");
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = locale;
                // This must run before setContentView so the layout inflates with strings from the
                // chosen locale.
                resources.updateConfiguration(config, dm);
                // The direction is set explicitly on the decor view; "fa" gets right-to-left and
                // every other case left-to-right.
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                orientaion = "fa";
                strSortLanguage[0] = "فارسی";
                strSortLanguage[1] = "English";
            } else {
                Locale locale = new Locale("en");
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = locale;
                resources.updateConfiguration(config, dm);
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                orientaion = "en";
                strSortLanguage[0] = "English";
                strSortLanguage[1] = "فارسی";
            }
        } catch (Exception ex){
            Locale locale = new Locale("en");
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = locale;
            resources.updateConfiguration(config, dm);
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            orientaion = "en";
            strSortLanguage[0] = "English";
            strSortLanguage[1] = "فارسی";
        }


        setContentView(R.layout.activity_splash);

        sharedPref = new SharedPref(this);
        adsPref = new AdsPref(this);

        // Starts the network chain; navigation to MainActivity happens only in the callbacks it
        // triggers.
        requestDateTime();
    }

    /**
     * time is the server stamp. The only caller passes it after finding that it differs from the
     * stored stamp, so the saving branch below is the one normally taken.
     */
    private void requestAds(String time){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Config.URL_ADS, null,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // A missing or mistyped key throws JSONException, which skips the save
                            // and goes straight to the delayed navigation in the catch block.
                            boolean get_ENABLE_ADMOB_BANNER_ADS = response.getBoolean("ENABLE_ADMOB_BANNER_ADS");
                            boolean get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD = response.getBoolean("ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD");
                            boolean get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION = response.getBoolean("ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION");
                            boolean get_ENABLE_ADMOB_INTERSTITIAL_ON_PLAY = response.getBoolean("ENABLE_ADMOB_INTERSTITIAL_ON_PLAY");
                            int get_ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL = response.getInt("ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL");
                            String get_admob_publisher_id = response.getString("admob_publisher_id");
                            String get_admob_banner_unit_id = response.getString("admob_banner_unit_id");
                            String get_admob_interstitial_unit_id = response.getString("admob_interstitial_unit_id");
                            if (time.equals(adsPref.getDateTime())) {
                                if (adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD()) {
                                    loadInterstitialAd();
                                }
                            } else {
                                // Saving time alongside the settings makes the next launch's stamp
                                // comparison match, so this request is skipped until the server
                                // stamp changes.
                                adsPref.saveAds(get_ENABLE_ADMOB_BANNER_ADS,
                                        get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD,
                                        get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION,
                                        get_ENABLE_ADMOB_INTERSTITIAL_ON_PLAY,
                                        get_ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL,
                                        get_admob_publisher_id,
                                        get_admob_banner_unit_id,
                                        get_admob_interstitial_unit_id,
                                        time);
                                // The flag is read back after the save, so the freshly fetched
                                // value decides whether an ad is loaded.
                                if (adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD()) {
                                    loadInterstitialAd();
                                }
                                Log.d("AD_STATUS", "Ads Data is saved");
                            }
                            // The delay starts only after the response arrives, so the splash
                            // stays up for the network time plus SPLASH_SCREEN_DURATION.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();
                                    // The ad is shown only if it finished loading within the
                                    // delay; otherwise none is shown on this launch.
                                    if (adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD()) {
                                        if (interstitialAd != null) {
                                            if (interstitialAd.isLoaded()) {
                                                interstitialAd.show();
                                            }
                                        }
                                    }
                                }
                            }, Config.SPLASH_SCREEN_DURATION);
                        } catch (JSONException e) {
                            // On a malformed response the previously stored flags decide whether
                            // an ad is shown.
                            e.printStackTrace();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();
                                    if (adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD()) {
                                        if (interstitialAd != null) {
                                            if (interstitialAd.isLoaded()) {
                                                interstitialAd.show();
                                            }
                                        }
                                    }
                                }
                            }, Config.SPLASH_SCREEN_DURATION);
                            Log.d("INFO", "Do Nothing");
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure also navigates on, using whatever settings AdsPref already
                // holds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                        if (adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD()) {
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                        }
                    }
                }, Config.SPLASH_SCREEN_DURATION);
                Log.d("INFO", "Do Nothing");
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * POSTs with no body. The server's "date_time" string decides between the cached ad settings
     * and a fresh fetch through requestAds.
     */
    public void requestDateTime() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Config.URL_DATE, null,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            time_update = response.getString("date_time");
                            current_time = adsPref.getDateTime();
                            // A matching stamp means the saved ad settings are current, so the
                            // interstitial is loaded from them directly and no second request is
                            // made.
                            if (time_update.equals(adsPref.getDateTime())) {
                                if (adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD()) {
                                    loadInterstitialAd();
                                }new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                        finish();
                                        if (adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD()) {
                                            if (interstitialAd != null) {
                                                if (interstitialAd.isLoaded()) {
                                                    interstitialAd.show();
                                                }
                                            }
                                        }
                                    }
                                }, Config.SPLASH_SCREEN_DURATION);
                            } else {
                                // From here, requestAds takes over both the ad loading and the
                                // navigation.
                                requestAds(time_update);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On this failure path no interstitial is loaded or shown; the app
                            // just moves on to MainActivity.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();
                                }
                            }, Config.SPLASH_SCREEN_DURATION);
                            Log.d("INFO", "Do Nothing");
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure likewise skips ads entirely and only navigates after the
                // delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                }, Config.SPLASH_SCREEN_DURATION);
                Log.d("INFO", "Do Nothing");
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Each call builds a new InterstitialAd, replacing the field, with the unit id from AdsPref
     * and a request built by GDPR.getAdRequest.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(adsPref.get_admob_interstitial_unit_id());
        interstitialAd.loadAd(GDPR.getAdRequest(this));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });
    }
}

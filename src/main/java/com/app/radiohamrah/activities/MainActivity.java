/*
 * On start it posts one request for the admin-panel reply through the shared Volley queue. It
 * stores the two settings that reply carries, and only then puts the podcast fragment in the
 * container, so the fragment is shown once per request whether the call succeeds or fails. The
 * options menu routes its two items to their screens and hands anything else to the superclass.
 */
package com.app.radiohamrah.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.radiohamrah.Config;
import com.app.radiohamrah.R;
import com.app.radiohamrah.utilities.AdminPanelPref;

import org.json.JSONException;

/**
 * Main screen: refreshes the admin-panel settings, then shows the podcasts. Its menu opens the
 * Social and More apps screens.
 */
public class MainActivity extends ActivityEnhanced {

    /**
     * Created in onCreate before the request is queued, so the response callback never sees it
     * null.
     */
    AdminPanelPref adminPanelPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        adminPanelPref = new AdminPanelPref(this);
        requestAdminPanel();
    }

    /**
     * On an error or bad JSON the podcasts still show, with the stored settings.
     */
    private void requestAdminPanel() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Config.URL_ADMIN_PANEL, null,
                response -> {
                    try {
                        // Both keys are read before anything is saved, so a reply missing either
                        // one stores neither and the earlier values remain.
                        adminPanelPref.saveAdminPanel(response.getString("UrlPodcast"),
                                response.getString("MORE_APPS_GOOGLE_PLAY_URL"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after saving, so the fragment can read the values just stored.
                    showPodcasts();
                }, error -> showPodcasts());
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void showPodcasts() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentPodcastTest()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_social:
                startActivity(new Intent(this, ActivitySocial.class));
                return true;
            case R.id.action_more:
                startActivity(new Intent(this, RadioItemsMoreAppsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Shows a list of social links in a RecyclerView, loading the entries either from SocialPref
 * storage or from the JSON array at Config.URL_SOCIAL. onCreate applies a Persian or English
 * locale based on ActivitySplash.language, binds the views, copies the splash timestamps and calls
 * requestSocial, which the retry button calls again. requestSocial downloads and saves every entry
 * when the two timestamps differ or when slot 0 holds the name "0"; otherwise it uses the stored
 * count. Each finished load shows either the list with its toolbar or the retry panel, and the
 * shimmer placeholder stays visible while a request is pending.
 */
package com.app.radiohamrah.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.app.radiohamrah.Config;
import com.app.radiohamrah.R;
import com.app.radiohamrah.adapters.AdapterSocial;
import com.app.radiohamrah.utilities.AdminPanelPref;
import com.app.radiohamrah.utilities.SocialPref;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySocial extends ActivityEnhanced {

    AdapterSocial.FeedAdapter adapter_social;
    RecyclerView recyclerView;
    Toolbar toolbar;
    Button btnRetry;
    LinearLayout linear_retry;
    /**
     * Copies of ActivitySplash.time_update and current_time. requestSocial fetches from the
     * network whenever they differ.
     */
    String time_update;
    String currentTime;
    ShimmerFrameLayout shimmerFrameLayout;
    SocialPref socialPref;
    AdminPanelPref adminPanelPref;
    /**
     * Entry count read from SocialPref after the last load. Because it is static, the value
     * outlives any single instance of this screen.
     */
    public static int items;

    /**
     * Start with empty strings so the comparisons in requestSocial never see null before
     * onCreate copies the splash values.
     */
    public ActivitySocial() {
        time_update = "";
        currentTime = "";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        try {
            // equals is called on ActivitySplash.language, so a null value throws and lands in the
            // catch block, which falls back to English.
            if (ActivitySplash.language.equals("fa")) {
                String languageToLoad = "fa"; // your language
                Locale locale = new Locale(languageToLoad);
                Resources resources = this.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                // The shared resources configuration is changed before setContentView, so the
                // layout inflated below uses strings for the chosen language.
                config.locale = locale;
                resources.updateConfiguration(config, dm);
            } else {
                String languageToLoad = "en"; // your language
                Locale locale = new Locale(languageToLoad);
                Resources resources = this.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = locale;
                resources.updateConfiguration(config, dm);
            }
            // Left-to-right layout is forced even for Persian. The catch path does not make this
            // call.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } catch (Exception e) {
            String languageToLoad = "en"; // your language
            Locale locale = new Locale(languageToLoad);
            Resources resources = this.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = locale;
            resources.updateConfiguration(config, dm);
        }

        setContentView(R.layout.activity_social);

        recyclerView = findViewById(R.id.recyclerView);
        linear_retry = findViewById(R.id.linear_retry);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        btnRetry = findViewById(R.id.btn_retry);
        toolbar = findViewById(R.id.toolbar);
        adminPanelPref = new AdminPanelPref(this);
        // The timestamps are read once here and again on each retry, so later changes to the
        // splash values are only seen after retry is pressed.
        time_update = ActivitySplash.time_update;
        currentTime = ActivitySplash.current_time;
        requestSocial();

        // Retry refreshes both timestamps before calling requestSocial, so the network-or-cache
        // choice is made again with current values.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time_update = ActivitySplash.time_update;
                currentTime = ActivitySplash.current_time;
                requestSocial();
            }
        });
        // Action bar setup runs after requestSocial has been called. Any exception here is only
        // printed and does not end the activity.
        try {
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(R.string.drawer_social);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.main. Items other than home are passed to the superclass in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuitem);
        }
    }

    /**
     * Chooses between network and stored data. Differing timestamps force a download; otherwise
     * the stored name in slot 0 decides, and the value "0" also triggers a download.
     */
    public void requestSocial() {

        // Slot 0 is used so that the stored-name check below reads the first saved entry.
        socialPref = new SocialPref(this, 0);
        // While loading, only the shimmer placeholder is visible; the toolbar is hidden too.
        linear_retry.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);

        String name = socialPref.get_name(0);
        if (!time_update.equals(currentTime)) {

            // Volley POST with no body. The response must be a JSON array of objects with string
            // keys name, logo and url. A missing key throws JSONException and goes to the catch
            // block.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, Config.URL_SOCIAL, null, response -> {

                try {
                    socialPref = new SocialPref(this, 0);
                    int count = response.length();
                    // Reset before the loop so that an empty array leaves the count at 0, which
                    // shows the retry panel.
                    items = 0;
                    for (int i = 0; i < count; i++) {
                        // A new SocialPref is created for each index, so each entry is saved into
                        // its own slot i along with the total count.
                        socialPref = new SocialPref(this, i);
                        JSONObject jsonObj = response.getJSONObject(i);
                        String entryName = jsonObj.getString("name");
                        String logo = jsonObj.getString("logo");
                        String url = jsonObj.getString("url");
                        // The fields are read again when the response arrives, so a retry press
                        // made in the meantime can change the outcome of this test.
                        if (!time_update.equals(currentTime)) {
                            socialPref.saveSocial(entryName, logo, url, i, count);
                        }
                        // Overwritten on every pass, so after the loop it holds the last entry's
                        // value. An empty array leaves it 0.
                        items = socialPref.get_items(i);
                    }
                    // A zero count shows the retry panel instead of the list.
                    if (items == 0) {
                        recyclerView.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        linear_retry.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.GONE);
                    } else {
                        // A new adapter is built on each success. It receives only the context,
                        // not the parsed entries.
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        adapter_social = new AdapterSocial.FeedAdapter(this);
                        recyclerView.setAdapter(adapter_social);
                        recyclerView.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        linear_retry.setVisibility(View.GONE);
                        toolbar.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error, the more-apps URL from AdminPanelPref is sent as an
                    // ACTION_VIEW intent before the retry panel is shown.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL())));
                    Log.d("INFO", "Do Nothing");
                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);

                }
            }, error -> {
                // Network and HTTP errors take the same path as a parse error: the more-apps URL
                // is opened, then the retry panel is shown.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL())));
                recyclerView.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.GONE);
                linear_retry.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
            });
            // The request goes on the queue held by the MyApplication singleton. Its callbacks run
            // later, after requestSocial has already returned.
            MyApplication.getInstance().addToRequestQueue(request);
        } else if (!name.equals("0")) {
            // Cached path: no request is made. The count stored for slot 0 decides between showing
            // the list and the retry panel.
            items = socialPref.get_items(0);
            try {
                if (items == 0) {
                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                } else {
                    // Builds the list the same way as the download branch, with a fresh layout
                    // manager and adapter.
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));

                    adapter_social = new AdapterSocial.FeedAdapter(this);
                    recyclerView.setAdapter(adapter_social);
                    recyclerView.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                recyclerView.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.GONE);
                linear_retry.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
            }
        } else {

            // Behaves like the first download branch, except that every entry is saved without
            // rechecking the timestamps, and each save is logged.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, Config.URL_SOCIAL, null, response -> {

                try {
                    socialPref = new SocialPref(this, 0);
                    int count = response.length();
                    items = 0;
                    for (int i = 0; i < count; i++) {
                        socialPref = new SocialPref(this, i);
                        JSONObject jsonObj = response.getJSONObject(i);
                        String entryName = jsonObj.getString("name");
                        String logo = jsonObj.getString("logo");
                        String url = jsonObj.getString("url");
                        // The count passed here, the array length, is what get_items reads back
                        // just below.
                        socialPref.saveSocial(entryName, logo, url, i, count);
                        Log.d("AD_STATUS", "Ads Data is saved");
                        items = socialPref.get_items(i);
                    }
                    if (items == 0) {
                        recyclerView.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        linear_retry.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.GONE);
                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        adapter_social = new AdapterSocial.FeedAdapter(this);
                        recyclerView.setAdapter(adapter_social);
                        recyclerView.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        linear_retry.setVisibility(View.GONE);
                        toolbar.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL())));
                    Log.d("INFO", "Do Nothing");
                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);

                }
            }, error -> {
                // The error handling matches the first branch: the more-apps URL is opened, then
                // only the retry panel stays visible.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL())));
                recyclerView.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.GONE);
                linear_retry.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
            });
            // Queued in the same way. Until one of the callbacks fires, the shimmer stays visible
            // and the toolbar stays hidden.
            MyApplication.getInstance().addToRequestQueue(request);

        }
    }

}

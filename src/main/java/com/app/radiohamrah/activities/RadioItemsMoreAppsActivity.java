/*
 * Shows a list of entries downloaded by a POST to Config.URL_MORE_APPS or read back from earlier
 * saved data. Each entry is saved through its own MoreAppsPref at its index, and the public static
 * items count is set before AdapterMoreApps.FeedAdapter is attached, because the adapter reads
 * that count and the per-index MoreAppsPref data. requestMoreApps picks the source. It downloads
 * when ActivitySplash.time_update differs from ActivitySplash.current_time, or when no name is
 * stored at index 0; otherwise it uses the stored entries. While loading it shows a shimmer, and
 * on an empty result or a failure it shows a retry panel.
 */
package com.app.radiohamrah.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.app.radiohamrah.adapters.AdapterMoreApps;
import com.app.radiohamrah.utilities.AdminPanelPref;
import com.app.radiohamrah.utilities.MoreAppsPref;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioItemsMoreAppsActivity extends ActivityEnhanced {
    RecyclerView recyclerView;
    /**
     * Shared count read by FeedAdapter.getItemCount, so it must hold the new value before an
     * adapter is created; it is static, so every instance of this screen and the adapter see the
     * same number.
     */
    public static int items;
    AdapterMoreApps.FeedAdapter adaptermoreapps;
    LinearLayout linear_retry;
    ShimmerFrameLayout shimmerFrameLayout;
    Button btnRetry;
    MoreAppsPref moreAppsPref;
    AdminPanelPref adminPanelPref;
    Toolbar toolbar;
    /**
     * Copies of the splash screen's two values, compared in requestMoreApps to choose between
     * downloading and using stored entries.
     */
    String time_update = "", currentTime = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_items_more_apps);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        recyclerView = findViewById(R.id.recyclerView);
        linear_retry = findViewById(R.id.linear_retry);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        btnRetry = findViewById(R.id.btn_retry);

        toolbar = findViewById(R.id.toolbar);
        adminPanelPref = new AdminPanelPref(this);
        // Copied before requestMoreApps runs, since its first branch compares these fields.
        time_update = ActivitySplash.time_update;
        currentTime = ActivitySplash.current_time;

        requestMoreApps();
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-read on retry so that a value the splash screen has changed since onCreate
                // can select a different branch.
                time_update = ActivitySplash.time_update;
                currentTime = ActivitySplash.current_time;
                requestMoreApps();
            }
        });
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.drawer_more);
        }
    }

    /**
     * Puts the screen into its loading state, then either queues a download or binds stored data
     * at once. Every finishing path hides the shimmer and shows either the list or the retry
     * panel. Each path leaves the toolbar visible.
     */
    public void requestMoreApps() {
        // The index 0 instance is used only to read the first stored name for the cache check
        // below.
        moreAppsPref = new MoreAppsPref(this, 0);
        linear_retry.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        // A non-empty name at index 0 is taken as proof that entries were saved before; an empty
        // one forces a download in the else branch.
        String name = moreAppsPref.get_name(0);
        // Unequal values always download and save the response, whatever is stored.
        if (!time_update.equals(currentTime)) {
            JsonArrayRequest JsonRequest = new JsonArrayRequest(Request.Method.POST, Config.URL_MORE_APPS, null, response -> {
                try {
                    moreAppsPref = new MoreAppsPref(this, 0);
                    int nbrOf_response = response.length();
                    items = 0;
                    // Each entry gets its own MoreAppsPref at its index, and saveMoreApps also
                    // receives the total count.
                    for (int loop = 0; loop < nbrOf_response; loop++) {
                        moreAppsPref = new MoreAppsPref(this, loop);
                        JSONObject jsonObject = response.getJSONObject(loop);
                        String entryName = jsonObject.getString("name");
                        String desc = jsonObject.getString("desc");
                        String logo = jsonObject.getString("logo");
                        String url_link = jsonObject.getString("url");
                        // Checked again when the response arrives, using the field values at that
                        // moment, because retry can change them in the meantime.
                        if (!time_update.equals(currentTime)) {
                            moreAppsPref.saveMoreApps(entryName, desc, logo, url_link, loop, nbrOf_response);
                            Log.d("AD_STATUS", "Ads Data is saved");
                        }
                        // Ends as the value stored for the last entry; an empty array leaves it 0.
                        items = moreAppsPref.get_items(loop);
                    }
                    // For example, a response of [] skips the loop, so items stays 0 and the retry
                    // panel is shown instead of an empty list.
                    if (items == 0) {
                        recyclerView.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        linear_retry.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.VISIBLE);
                    } else {
                        // The adapter is created only after items is final, so its first
                        // getItemCount call returns the new count.
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        adaptermoreapps = new AdapterMoreApps.FeedAdapter(this);
                        recyclerView.setAdapter(adaptermoreapps);
                        recyclerView.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        linear_retry.setVisibility(View.GONE);
                        toolbar.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or a non-object element in the array lands here. Before
                    // showing the retry panel, the URL stored in AdminPanelPref is opened in an
                    // outside app.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL())));
                    Log.d("INFO", "Do Nothing");
                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            }, error -> {
                // A network or server failure takes the same steps as a parse failure: it opens
                // the AdminPanelPref URL and shows retry.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL())));
                recyclerView.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.GONE);
                linear_retry.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
            });
            // Volley delivers the response and error callbacks on the main thread, so the views
            // above can be changed directly inside them.
            MyApplication.getInstance().addToRequestQueue(JsonRequest);
        } else {
            // Stored entries exist, so no request is sent and the list is bound at once.
            if (!name.equals("")) {
                moreAppsPref = new MoreAppsPref(this, 0);
                // The count is taken from the entry at index 0; saveMoreApps receives the total
                // count with every entry.
                items = moreAppsPref.get_items(0);
                try {
                    if (items == 0) {
                        recyclerView.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        linear_retry.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        adaptermoreapps = new AdapterMoreApps.FeedAdapter(this);
                        recyclerView.setAdapter(adaptermoreapps);
                        recyclerView.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        linear_retry.setVisibility(View.GONE);
                        toolbar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            } else {
                // Same download as the first branch, but every entry is saved without re-checking
                // the two time values.
                JsonArrayRequest JsonRequest = new JsonArrayRequest(Request.Method.POST, Config.URL_MORE_APPS, null, response -> {
                    try {
                        moreAppsPref = new MoreAppsPref(this, 0);
                        int nbrOf_response = response.length();
                        items = 0;
                        for (int loop = 0; loop < nbrOf_response; loop++) {
                            moreAppsPref = new MoreAppsPref(this, loop);
                            JSONObject jsonObject = response.getJSONObject(loop);
                            String entryName = jsonObject.getString("name");
                            String desc = jsonObject.getString("desc");
                            String logo = jsonObject.getString("logo");
                            String url_link = jsonObject.getString("url");
                            moreAppsPref.saveMoreApps(entryName, desc, logo, url_link, loop, nbrOf_response);
                            items = moreAppsPref.get_items(loop);
                        }
                        if (items == 0) {
                            recyclerView.setVisibility(View.GONE);
                            shimmerFrameLayout.setVisibility(View.GONE);
                            linear_retry.setVisibility(View.VISIBLE);
                            toolbar.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setLayoutManager(new LinearLayoutManager(this));
                            adaptermoreapps = new AdapterMoreApps.FeedAdapter(this);
                            recyclerView.setAdapter(adaptermoreapps);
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
                        toolbar.setVisibility(View.VISIBLE);
                    }
                }, error -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL())));
                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                });
                MyApplication.getInstance().addToRequestQueue(JsonRequest);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key and closes this screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

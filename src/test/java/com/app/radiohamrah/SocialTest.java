/*
 * Tests ActivitySocial's three paths and provides open, which MoreAppsTest also uses. The splash's
 * static time_update and current_time decide whether a list screen fetches or reads preferences.
 * Differing stamps fetch social-v2.json, equal stamps show SocialPref's stored entries, and a
 * failed fetch opens the store page and shows the retry panel.
 */
package com.app.radiohamrah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radiohamrah.activities.ActivitySocial;
import com.app.radiohamrah.activities.ActivitySplash;
import com.app.radiohamrah.utilities.SocialPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * Matches AdminPanelPref's default store link for this application id, which applies whenever
     * no admin-panel reply was stored.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.app.radiohamrah";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a list screen with the splash's two stamps and waits until it has settled. */
    static <T extends Activity> T open(Class<T> screen, String timeUpdate, String currentTime) throws Exception {
        // The stamps are set before the activity is built, since setup runs the screen's whole
        // start within buildActivity.
        ActivitySplash.time_update = timeUpdate;
        ActivitySplash.current_time = currentTime;
        T activity = Robolectric.buildActivity(screen).setup().get();
        Host.settle(activity);
        return activity;
    }

    @Test
    public void fetchedLinksShowAndOpen() throws Exception {
        Host.start("social-v2.json", "[{\"name\": \"Telegram\", \"logo\": \"https://tools.stations.example/app/t.png\","
                + " \"url\": \"https://t.example/radio\"}, {\"name\": \"Instagram\","
                + " \"logo\": \"https://tools.stations.example/app/i.png\", \"url\": \"https://i.example/radio\"}]");
        ActivitySocial social = open(ActivitySocial.class, "new", "old");
        assertEquals(2, ((RecyclerView) social.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Rows keep the reply's order, so the second entry sits at position 1.
        assertEquals("Instagram", Host.row(social, 1, R.id.txt_title));
        ((RecyclerView) social.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://i.example/radio", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void matchingStampsShowStoredLinksWithoutRequest() throws Exception {
        Host.start();
        // Stored as entry 0 with a count of 1; Host.start() served nothing, so this row can only
        // come from preferences.
        new SocialPref(app, 0).saveSocial("Stored", "https://tools.stations.example/app/s.png", "https://s.example", 0, 1);
        ActivitySocial social = open(ActivitySocial.class, "same", "same");
        assertEquals(View.VISIBLE, social.findViewById(R.id.recyclerView).getVisibility());
        assertEquals("Stored", Host.row(social, 0, R.id.txt_title));
    }

    @Test
    public void failedListOpensStoreAndShowsRetry() throws Exception {
        // Nothing is served, so the social-v2.json request fails.
        Host.start();
        ActivitySocial social = open(ActivitySocial.class, "new", "old");
        assertEquals(STORE, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, social.findViewById(R.id.linear_retry).getVisibility());
    }
}

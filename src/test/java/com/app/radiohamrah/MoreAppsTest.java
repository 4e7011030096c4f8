/*
 * Drives RadioItemsMoreAppsActivity through SocialTest.open with two splash stamps. Differing
 * stamps make it fetch more-apps-v3.json, and equal ones make it show what MoreAppsPref already
 * holds. It covers a good fetch, the stored path, and an entry missing its logo and url.
 */
package com.app.radiohamrah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radiohamrah.activities.RadioItemsMoreAppsActivity;
import com.app.radiohamrah.utilities.MoreAppsPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fetchedAppsShowWithDescriptionAndOpen() throws Exception {
        Host.start("more-apps-v3.json", "[{\"name\": \"Radio\", \"desc\": \"Live radio\","
                + " \"logo\": \"https://tools.stations.example/app/r.png\", \"url\": \"https://store.example/radio\"}]");
        RadioItemsMoreAppsActivity more = SocialTest.open(RadioItemsMoreAppsActivity.class, "new", "old");
        assertEquals("Radio", Host.row(more, 0, R.id.txt_title));
        assertEquals("Live radio", Host.row(more, 0, R.id.txt_description));
        ((RecyclerView) more.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row tap started a view intent whose data is the entry's url.
        assertEquals("https://store.example/radio", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void matchingStampsShowStoredAppsWithoutRequest() throws Exception {
        Host.start();
        // Entry 0 with an item count of 1, so the stored list has exactly one row.
        new MoreAppsPref(app, 0).saveMoreApps("Stored", "Kept", "https://tools.stations.example/app/s.png", "https://s.example", 0, 1);
        // Host.start() served nothing, so a row here can only come from preferences.
        RadioItemsMoreAppsActivity more = SocialTest.open(RadioItemsMoreAppsActivity.class, "same", "same");
        assertEquals("Kept", Host.row(more, 0, R.id.txt_description));
    }

    @Test
    public void badEntryOpensStoreAndShowsRetry() throws Exception {
        Host.start("more-apps-v3.json", "[{\"name\": \"Radio\", \"desc\": \"Live radio\"}]");
        RadioItemsMoreAppsActivity more = SocialTest.open(RadioItemsMoreAppsActivity.class, "new", "old");
        // STORE equals AdminPanelPref's default link built from the application id, which applies
        // since this test stores no admin-panel reply.
        assertEquals(SocialTest.STORE, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, more.findViewById(R.id.linear_retry).getVisibility());
    }
}

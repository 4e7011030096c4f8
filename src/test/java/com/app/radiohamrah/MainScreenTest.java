/*
 * Checks MainActivity's admin-panel path with a served config-v2.json reply: the podcast fragment
 * lands in the container, both values are stored, and each menu item starts its screen.
 */
package com.app.radiohamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.app.radiohamrah.activities.ActivitySocial;
import com.app.radiohamrah.activities.FragmentPodcastTest;
import com.app.radiohamrah.activities.MainActivity;
import com.app.radiohamrah.activities.RadioItemsMoreAppsActivity;
import com.app.radiohamrah.utilities.AdminPanelPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void storesAdminPanelShowsPodcastsAndMenuOpensSocialAndMoreApps() throws Exception {
        Host.start("config-v2.json", "{\"UrlPodcast\": \"https://tools.stations.example/app/feed.json\","
                + " \"MORE_APPS_GOOGLE_PLAY_URL\": \"https://store.example/dev\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is added on both success and error, so this wait alone cannot tell them
        // apart; the preference checks below do.
        Host.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentPodcastTest);
        // A fresh instance reads the same admin_panel file the activity wrote.
        AdminPanelPref adminPanelPref = new AdminPanelPref(main);
        assertEquals("https://tools.stations.example/app/feed.json", adminPanelPref.get_UrlPodcast());
        assertEquals("https://store.example/dev", adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL());

        // Started activities are recorded on the application's shadow.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(main).clickMenuItem(R.id.action_social);
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // one started by the second click.
        assertEquals(ActivitySocial.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_more);
        assertEquals(RadioItemsMoreAppsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Launches ActivitySplash against served time.json and ads.json replies and checks three things. A
 * stored language sets the locale, layout direction and strings. A new stamp stores the ad
 * settings while a repeated stamp leaves them. Any missing or partial reply stores nothing, yet
 * MainActivity still opens.
 */
package com.app.radiohamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.radiohamrah.activities.ActivitySplash;
import com.app.radiohamrah.activities.MainActivity;
import com.app.radiohamrah.utilities.AdsPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Format string whose only %s fills the interstitial unit id, so tests can tell one saved
     * reply from another.
     */
    static final String ADS = "{\"ENABLE_ADMOB_BANNER_ADS\": true, \"ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD\": true,"
            + " \"ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION\": true, \"ENABLE_ADMOB_INTERSTITIAL_ON_PLAY\": false,"
            + " \"ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL\": 2, \"admob_publisher_id\": \"pub\","
            + " \"admob_banner_unit_id\": \"banner\", \"admob_interstitial_unit_id\": \"%s\"}";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches the splash and returns the intent it starts once its delay has passed. */
    private ActivitySplash launch(Intent[] started) throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Right after setup nothing has started, so the splash moves on only after a delay.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The array hands the started intent back to the caller; getNextStartedActivity also
        // removes it, so the next launch waits for a fresh one.
        Host.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        return splash;
    }

    @Test
    public void storedLanguageSetsLocaleAndDirectionThenMainOpens() throws Exception {
        Host.start("time.json", "{\"date_time\": \"1\"}", "ads.json", String.format(ADS, "unit"));
        Intent[] started = new Intent[1];
        // commit writes synchronously, so the language is in place in the pres file before the
        // splash is built.
        app.getSharedPreferences("pres", Context.MODE_PRIVATE).edit().putString("lang", "fa").commit();
        ActivitySplash splash = launch(started);
        assertEquals("fa", splash.getResources().getConfiguration().locale.getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, splash.getWindow().getDecorView().getLayoutDirection());
        assertEquals("رادیو همراه", splash.getString(R.string.app_name));

        app.getSharedPreferences("pres", Context.MODE_PRIVATE).edit().putString("lang", "en").commit();
        // The same array is reused, and launch overwrites its slot.
        splash = launch(started);
        assertEquals("en", splash.getResources().getConfiguration().locale.getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_LTR, splash.getWindow().getDecorView().getLayoutDirection());
        assertEquals("Radio Hamrah", splash.getString(R.string.app_name));
    }

    @Test
    public void newStampStoresAdSettingsOnlyOnce() throws Exception {
        Host.start("time.json", "{\"date_time\": \"2026-12-01\"}", "ads.json", String.format(ADS, "first"));
        launch(new Intent[1]);
        AdsPref adsPref = new AdsPref(app);
        assertEquals("2026-12-01", adsPref.getDateTime());
        assertEquals("first", adsPref.get_admob_interstitial_unit_id());
        assertEquals(true, adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION());

        // Same stamp, different unit id: the stored id stays first, showing the ads reply is saved
        // only when the stamp changes.
        Host.start("time.json", "{\"date_time\": \"2026-12-01\"}", "ads.json", String.format(ADS, "second"));
        launch(new Intent[1]);
        assertEquals("first", adsPref.get_admob_interstitial_unit_id());
    }

    @Test
    public void missingOrIncompleteStampOrAdsStoreNothingAndMainStillOpens() throws Exception {
        // In order: nothing served; a time reply without date_time; a stamp but no ads reply; an
        // ads reply missing most keys.
        String[][] servers = {
                {},
                {"time.json", "{\"time\": \"1\"}", "ads.json", String.format(ADS, "unit")},
                {"time.json", "{\"date_time\": \"1\"}"},
                {"time.json", "{\"date_time\": \"1\"}", "ads.json", "{\"ENABLE_ADMOB_BANNER_ADS\": true}"},
        };
        for (String[] files : servers) {
            Host.start(files);
            launch(new Intent[1]);
            // An empty stamp after each case means neither the stamp nor any setting was saved,
            // since saveAds writes them together.
            assertEquals("", new AdsPref(app).getDateTime());
        }
    }
}

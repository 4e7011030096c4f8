/*
 * Exercises the podcast fragment inside MainActivity against a served config and feed: listing,
 * the five-row cap, the retry panel, playback controls, the two download links and the time
 * format. The config points UrlPodcast at feed.json in the served folder, so each test picks its
 * episodes by what it writes there. ShadowMediaPlayer plays the streams, and the tall-screen
 * qualifier gives the list room to lay out every row, so findViewHolderForAdapterPosition can
 * reach them.
 */
package com.app.radiohamrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radiohamrah.activities.FragmentPodcastTest;
import com.app.radiohamrah.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PodcastTest {
    /**
     * Both keys are present, so MainActivity stores them and the fragment fetches from this feed
     * URL.
     */
    private static final String CONFIG = "{\"UrlPodcast\": \"https://tools.stations.example/app/feed.json\","
            + " \"MORE_APPS_GOOGLE_PLAY_URL\": \"https://store.example/dev\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /** A feed of n episodes; episode i streams at http://media.example/e{i}-64.mp3 and -18.mp3. */
    static String feed(int n) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // For i = 1 this yields the title Episode 1, a pubDate with day 2, and an anchor whose
            // href holds the -64 link and whose text holds the -18 link.
            items.append(i == 0 ? "" : ",").append("{\"title\": \"Episode ").append(i)
                    .append("\", \"pubDate\": \"2026-12-0").append(i + 1).append("\", \"description\": \"<p>Listen</p>")
                    .append("<a href='http://media.example/e").append(i).append("-64.mp3'>http://media.example/e")
                    .append(i).append("-18.mp3</a>\"}");
        }
        return "{\"items\": [" + items + "]}";
    }

    /** Opens the main screen with the podcast list fetched from the given files. */
    private RecyclerView open(String... files) throws Exception {
        Host.start(files);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(main);
        return main.findViewById(R.id.recyclerView);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void feedListsItsEpisodesWithTitlesAndDates() throws Exception {
        RecyclerView list = open("config-v2.json", CONFIG, "feed.json", feed(3));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Episode 2", Host.row(main, 2, R.id.title));
        // The artist line shows the pubDate string as given.
        assertEquals("2026-12-03", Host.row(main, 2, R.id.artist));
    }

    @Test
    public void feedOfMoreThanFiveListsFive() throws Exception {
        assertEquals(5, open("config-v2.json", CONFIG, "feed.json", feed(6)).getAdapter().getItemCount());
    }

    @Test
    public void failedFeedShowsRetryAndRetryLoadsAgain() throws Exception {
        // No feed.json is written, so the feed request fails while the config request still
        // succeeds.
        open("config-v2.json", CONFIG);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_retry).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linear_recycler).getVisibility());

        // The running server now serves the feed, and the retry button fetches again on the same
        // activity.
        Host.start("config-v2.json", CONFIG, "feed.json", feed(2));
        main.findViewById(R.id.btn_retry).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // settle would return at once here because the shimmer is already gone, so the wait is on
        // the adapter appearing and layout finishing.
        Host.until(() -> list.getAdapter() != null && !main.getWindow().getDecorView().isLayoutRequested());
        assertEquals(View.GONE, main.findViewById(R.id.linear_retry).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void rowPlaysAndControlsPauseResumeAndWrap() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Only the https form of each -18 link gets media info: 60000 ms long with a 1000 ms
            // prepare delay, which is why the total reads 1:00.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("https://media.example/e" + i + "-18.mp3")),
                    new ShadowMediaPlayer.MediaInfo(60000, 1000));
        }
        RecyclerView list = open("config-v2.json", CONFIG, "feed.json", feed(3));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tap returns while the stream prepares (1 s); the episode then starts and plays on.
        assertFalse(FragmentPodcastTest.mediaPlayer.isPlaying());
        // Three seconds of looper time covers the one-second prepare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(FragmentPodcastTest.mediaPlayer.isPlaying());
        assertEquals("Episode 2", text(R.id.audio_name));
        assertEquals("1:00", text(R.id.total));

        // The same button toggles pause and resume.
        main.findViewById(R.id.pause).performClick();
        assertFalse(FragmentPodcastTest.mediaPlayer.isPlaying());
        main.findViewById(R.id.pause).performClick();
        assertTrue(FragmentPodcastTest.mediaPlayer.isPlaying());

        // With three episodes, next from index 2 wraps to 0, and prev from 0 wraps back to 2.
        main.findViewById(R.id.next).performClick();
        assertEquals("Episode 0", text(R.id.audio_name));
        main.findViewById(R.id.prev).performClick();
        assertEquals("Episode 2", text(R.id.audio_name));
    }

    @Test
    public void downloadButtonsOpenTheirBitrate() throws Exception {
        RecyclerView list = open("config-v2.json", CONFIG, "feed.json", feed(2));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.btn_download_64).performClick();
        // The feed gives the links as http, yet the test expects the https form in the started
        // intent.
        assertEquals("https://media.example/e1-64.mp3", shadowOf(app).getNextStartedActivity().getDataString());
        row.findViewById(R.id.btn_download_18).performClick();
        assertEquals("https://media.example/e1-18.mp3", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void timerConversionShowsHoursOnlyWhenThereAreAny() {
        // 3725000 ms is 3725 s, that is 1 h, 2 min and 5 s, giving 1:2:05 with minutes unpadded
        // and seconds padded; 65000 ms is 65 s, giving 1:05.
        assertEquals("1:2:05", new FragmentPodcastTest().timerConversion(3725000));
        assertEquals("1:05", new FragmentPodcastTest().timerConversion(65000));
    }
}

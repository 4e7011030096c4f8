/*
 * Test helpers shared by every screen test. start rewrites the served folder and readies Picasso,
 * until and settle advance the paused main looper while background threads do real work, and row
 * reads a text from a laid-out list row. One server process serves all tests in a JVM, so each
 * test changes its replies by rewriting files.
 */
package com.app.radiohamrah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The host's part of running the app here: the stand-in server in its own JVM, and a main looper
 * that lets time pass while Volley and AsyncTask finish on real threads.
 */
public final class Host {
    private static Process server;

    /** Starts stubs/server once for this JVM, serving folder, and stops it when the JVM exits. */
    public static synchronized void serve(String folder) throws Exception {
        // Later calls return here even with a different folder, so only the first folder asked for
        // in a JVM is ever served.
        if (server != null) {
            return;
        }
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/StubServer.java", folder,
                System.getProperty("stub.keystore"), System.getProperty("stub.storepass"))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Blocks until the server prints its first line, taken as the sign it is ready; null means
        // the process ended without printing.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null) {
            throw new IllegalStateException("the stand-in server did not start");
        }
    }

    /**
     * For a test: the stand-in server serves target/www holding only the given files (path, then
     * content, under app/), and Picasso's provider is set up as the host does from the manifest.
     */
    public static void start(String... files) throws Exception {
        File www = new File("target/www/app");
        www.mkdirs();
        // Removes the previous test's files before writing this test's own.
        for (File old : www.listFiles()) {
            old.delete();
        }
        // Arguments come in path, content pairs; an odd count makes files[i + 1] go out of bounds.
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(new File(www, files[i]).toPath(), files[i + 1]);
        }
        serve("target/www");
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets the main looper run in short steps until done holds, for at most ten seconds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int step = 0; step < 200 && !done.getAsBoolean(); step++) {
            // Each step advances the paused looper by 200 ms of virtual time, then sleeps 50 ms of
            // real time so background threads can deliver. If done never holds, until just returns
            // and the caller's assertions report the failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /** Waits until the screen's shimmer has given way to its list or retry panel, laid out. */
    public static void settle(Activity activity) throws InterruptedException {
        until(() -> activity.findViewById(R.id.shimmer_view_container) != null
                && activity.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE
                && !activity.getWindow().getDecorView().isLayoutRequested());
    }

    /** The text of view id in the list's row at position. */
    public static String row(Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}

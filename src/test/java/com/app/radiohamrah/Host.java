package com.app.radiohamrah;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of running the app here: the stand-in server in its own JVM, and a main looper
 * that lets time pass while Volley and AsyncTask finish on real threads.
 */
public final class Host {
    private static Process server;

    /** Starts stubs/server once for this JVM, serving folder, and stops it when the JVM exits. */
    public static synchronized void serve(String folder) throws Exception {
        if (server != null) {
            return;
        }
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/StubServer.java", folder,
                System.getProperty("stub.keystore"), System.getProperty("stub.storepass"))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null) {
            throw new IllegalStateException("the stand-in server did not start");
        }
    }

    /** Lets the main looper run in short steps until done holds, for at most ten seconds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int step = 0; step < 100 && !done.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}

// Stand-in for Firebase Performance's URL instrumentation, which no registry here serves: there is
// no performance monitoring, so the connection comes back unchanged.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {
    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}

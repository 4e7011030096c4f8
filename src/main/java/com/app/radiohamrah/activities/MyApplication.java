/*
 * Keeps a static handle to itself and to the application context from onCreate, and creates the
 * shared Volley queue lazily on the first request.
 */
package com.app.radiohamrah.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the application context, the activity that last passed a lifecycle callback, and one
 * Volley queue for every request the app makes.
 */
public class MyApplication extends Application {
    public static Activity activity;
    public static Context context;
    private static MyApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    /**
     * Returns null if called before the application's onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is built from the application context, not an activity, so it outlives any one
        // screen.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}

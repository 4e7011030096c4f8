/*
 * Its constructor ignores the context, and the class holds no state.
 */
package com.app.radiohamrah.utilities;

import android.content.Context;

/**
 * The app's general settings; the splash only creates it.
 */
public class SharedPref {
    public SharedPref(Context context) {
    }
}

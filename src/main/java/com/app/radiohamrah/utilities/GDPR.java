/*
 * Returns a new default AdRequest on each call with nothing added; the activity argument is not
 * read.
 */
package com.app.radiohamrah.utilities;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad request that every interstitial load sends.
 */
public class GDPR {
    public static AdRequest getAdRequest(Activity activity) {
        return new AdRequest.Builder().build();
    }
}

/*
 * Stand-in for the analytics library's GoogleAnalytics (the real analytics service is not
 * rebuilt here). newTracker() gives a new Tracker.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Makes a new tracker. */
    public Tracker newTracker() {
        return new Tracker();
    }
}

/*
 * Stand-in for the analytics library's Tracker (the real analytics service is not rebuilt here).
 * A screen view is not sent anywhere: it is written to the log under the tag "Tracker".
 */
package com.google.android.gms.analytics;

import android.util.Log;

public final class Tracker {
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    /** Sends a screen view of the current screen name. */
    public void sendScreenView() {
        Log.i("Tracker", "screen view: " + screenName);
    }
}

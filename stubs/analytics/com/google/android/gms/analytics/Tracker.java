/*
 * Stand-in for the analytics library's Tracker (the real analytics service is not rebuilt here).
 * A hit is not sent anywhere: it is written to the log under the tag "Tracker".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    /** Sends a hit for the current screen name. */
    public void send(Map<String, String> hit) {
        Log.i("Tracker", hit.get("hitType") + ": " + screenName);
    }
}

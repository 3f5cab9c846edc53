/*
 * Stand-in for the ad library's InterstitialAd (the real ad service is not rebuilt here).
 * No ad is ever loaded, so it never reports loaded and never shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id: unused, as no ad is requested. */
    public void setAdUnitId(String unitId) {
    }

    /** Loads a request: no ad is served. */
    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void show() {
    }
}

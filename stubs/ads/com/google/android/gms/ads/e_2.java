/*
 * Stand-in for the ad library's interstitial ad under its obfuscated name (the real ad service
 * is not rebuilt here). No ad is ever loaded, so it never reports loaded and never shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class e_2 {
    public e_2(Context context) {
    }

    /** Sets the ad unit id: unused, as no ad is requested. */
    public void a(String unitId) {
    }

    /** Loads a request: no ad is served. */
    public void a(AdRequest request) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void b() {
    }
}

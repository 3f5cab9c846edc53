/*
 * Stand-in for the ad library's request builder under its obfuscated name (the real ad service
 * is not rebuilt here). a() gives an AdRequest.
 */
package com.google.android.gms.ads;

public final class c_2 {
    public AdRequest a() {
        return new AdRequest.Builder().build();
    }
}

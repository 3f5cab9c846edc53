/*
 * Stand-in for the ad library's AdListener (the real ad service is not rebuilt here).
 * No ad is ever served: an AdView only ever reports that no ad came.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}

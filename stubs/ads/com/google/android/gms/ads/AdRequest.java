/*
 * Stand-in for the ad library's AdRequest (the real ad service is not rebuilt here).
 * A request carries nothing: no ad is ever served.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

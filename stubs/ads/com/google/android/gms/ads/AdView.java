/*
 * Stand-in for the ad library's banner AdView (the real ad service is not rebuilt here).
 * It is an empty frame that takes no room; loading a request tells the listener that no ad came.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Loads a request: no ad is served. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /** Resumes the view: nothing to resume without an ad. */
    public void resume() {
    }
}

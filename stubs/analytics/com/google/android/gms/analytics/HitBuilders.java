/*
 * Stand-in for the analytics library's HitBuilders (the real analytics service is not rebuilt
 * here). A screen view hit is a map that names its hit type.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
    private HitBuilders() {
    }

    public static final class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("hitType", "screen view");
            return hit;
        }
    }
}

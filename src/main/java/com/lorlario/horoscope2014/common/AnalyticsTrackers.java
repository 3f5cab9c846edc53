/*
 * Keeps one Google Analytics Tracker for each AnalyticsTarget, creating it on first request and
 * caching it in a map for the life of the single instance. All static and instance methods are
 * synchronized, so concurrent callers for the same target get the same Tracker.
 */
package com.lorlario.horoscope2014.common;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton. initialize must be called exactly once before getInstance; a second
 * call throws IllegalStateException.
 */
public final class AnalyticsTrackers {

	private static AnalyticsTrackers sInstance;

	public static synchronized void initialize(Context context) {
		if (sInstance != null) {
			throw new IllegalStateException(
					"Extra call to initialize analytics trackers");
		}

		sInstance = new AnalyticsTrackers(context);
	}

	public static synchronized AnalyticsTrackers getInstance() {
		if (sInstance == null) {
			throw new IllegalStateException(
					"Call initialize() before getInstance()");
		}

		return sInstance;
	}

	private final Map<AnalyticsTarget, Tracker> trackers = new HashMap<AnalyticsTarget, Tracker>();

	private final Context appContext;

	private AnalyticsTrackers(Context context) {
		// Stores the application context rather than the one passed in, so the long-lived
		// singleton does not hold a reference to an Activity.
		appContext = context.getApplicationContext();
	}

	public synchronized Tracker getTracker(AnalyticsTarget target) {
		// The first request for a target builds its tracker, and later requests return the cached
		// one. Any constant without a case reaches the default branch and throws
		// IllegalArgumentException. A null target passes containsKey and then throws
		// NullPointerException at the switch.
		if (!trackers.containsKey(target)) {
			switch (target) {
			case APP:
				GoogleAnalytics ga = GoogleAnalytics.getInstance(appContext);
				trackers.put(target, ga.newTracker());
				break;

			default:
				throw new IllegalArgumentException(
						"Unhandled analytics target " + target);
			}
		}

		return trackers.get(target);
	}
}

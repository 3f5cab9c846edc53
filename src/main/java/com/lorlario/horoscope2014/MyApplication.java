/*
 * Keeps the running Application in a static field and initialises the analytics trackers in
 * onCreate, so getInstance and trackScreenView work for any component created afterwards.
 */
package com.lorlario.horoscope2014;

import android.app.Application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorlario.horoscope2014.common.AnalyticsTarget;
import com.lorlario.horoscope2014.common.AnalyticsTrackers;

/**
 * Holds the application instance for getInstance() and sends screen views through the APP
 * tracker.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AnalyticsTrackers.initialize(this);
	}

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	/**
	 * Sets the screen name on the APP tracker, then sends one screen-view hit carrying it.
	 */
	public void trackScreenView(String screenName) {
		Tracker tracker = AnalyticsTrackers.getInstance().getTracker(AnalyticsTarget.APP);
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}

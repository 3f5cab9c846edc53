package com.lorlario.horoscope2014;

import com.lorlario.horoscope2014.common.AnalyticsTrackers;

import java.lang.reflect.Field;

/**
 * The application the tests run. Robolectric makes a new application for every test in one JVM,
 * while AnalyticsTrackers may be initialised once a process, as on a device: each test's
 * application starts from a process without trackers.
 */
public class TestMyApplication extends MyApplication {
	@Override
	public void onCreate() {
		try {
			Field instance = AnalyticsTrackers.class.getDeclaredField("sInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		super.onCreate();
	}
}

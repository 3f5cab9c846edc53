/*
 * Stores one-way boolean flags in a private preferences file. setFlag only ever writes true, and
 * getFlag returns false for any key never set.
 */
package com.lorlario.horoscope2014.common;

import android.app.Activity;
import android.content.Context;

public final class FlagPrefs {
	/**
	 * commit writes synchronously on the calling thread.
	 */
	public static void setFlag(Context context, String key) {
		context.getSharedPreferences("COPA_MYNET_PREFERENCES",
				Activity.MODE_PRIVATE).edit().putBoolean(key, true).commit();
	}

	public static boolean getFlag(Context context, String key) {
		return context.getSharedPreferences("COPA_MYNET_PREFERENCES",
				Activity.MODE_PRIVATE).getBoolean(key, false);
	}

}

/*
 * Saves and loads string values in the private preferences file named "PREF", catching and
 * printing any exception instead of throwing it.
 */
package com.lorlario.horoscope2014.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {
	public static boolean saveString(String key, String value, Context context)
			{
		// Becomes true once commit has run without throwing.
		boolean neg = false;
		try {
			SharedPreferences settings = context.getSharedPreferences("PREF",
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			editor.commit();
			neg = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return neg;

	}

	public static String loadString(String key, Context context) {
		// "N/A" is returned only if reading preferences throws. A key that was never saved reads
		// as the empty string.
		String data = "N/A";
		try {
			SharedPreferences settings = context.getSharedPreferences("PREF",
					Activity.MODE_PRIVATE);
			data = settings.getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}

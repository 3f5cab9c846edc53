/*
 * Holds key names for theme and language settings. The fields are public static but not final, so
 * any code can reassign a key, and later reads and writes would then use the new name.
 */
package com.lorlario.horoscope2014.common;

public final class PrefKeys {
	/*
	 * Application-specific shared preference keys.
	 */

	public static String themeDarkerKey = "THEME_DARKER";
	public static String themeColorKey = "THEME_COLOR";
	public static String themeColorStatusKey = "THEME_COLOR_STATUS";
	public static String langSelectStatusKey = "LANG_SELECT_STATUS";
	public static String langSelectKey = "LANG_SELECT";
	public static String langSelectCodeKey = "LANG_SELECT_CODE";
}

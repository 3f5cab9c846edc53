/*
 * Stand-in for the dialog library's ThemeSingleton (the real library is not served here).
 * get() gives the one instance; its fields hold the dialog colours that the colour theme sets.
 */
package com.afollestad.materialdialogs;

public final class ThemeSingleton {
    private static ThemeSingleton singleton;

    public int positiveColor;
    public int neutralColor;
    public int negativeColor;
    public int widgetColor;

    private ThemeSingleton() {
    }

    public static synchronized ThemeSingleton get() {
        if (singleton == null) {
            singleton = new ThemeSingleton();
        }
        return singleton;
    }
}

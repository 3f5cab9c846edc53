/*
 * Stand-in for the dialog library's theme singleton under its obfuscated name (the real library
 * is not served here). a() gives the one instance; d, e, f and g hold the dialog colours.
 */
package com.afollestad.materialdialogs;

public final class aj {
    private static aj instance;

    public int d;
    public int e;
    public int f;
    public int g;

    private aj() {
    }

    public static synchronized aj a() {
        if (instance == null) {
            instance = new aj();
        }
        return instance;
    }
}

package com.melrato.learning.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one preferences file; init must run before read or write.
 */
public class MasterSharefPrefs {

    public static SharedPreferences prefs;

    public static void init(Context context) {
        // The file is named after the package and kept private to the app; calling init again
        // points at the same file.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String read(String key, String defValue) {
        // prefs stays null until init runs, so reading first throws NullPointerException.
        return prefs.getString(key, defValue);
    }

    public static void write(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void write(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}

package com.selvavik.hotel.pref;

import android.content.Context;

/**
 * Reads and writes strings in a named preferences file.
 */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

package com.selvavik.hotel.config;

import android.content.Context;

/**
 * Numeric settings in the app's settings file ("kflqsetting"); the default applies until a value
 * is stored.
 */
public final class Settings {

    private Settings() {
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("kflqsetting", Context.MODE_PRIVATE).getInt(key, defValue);
    }
}

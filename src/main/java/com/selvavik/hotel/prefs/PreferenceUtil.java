package com.selvavik.hotel.prefs;

import android.content.Context;

import com.selvavik.hotel.model.User;
import com.selvavik.hotel.utility.PrefsUtil;

/**
 * Single values in the app's settings file ("kflqsetting", the one PrefsUtil uses).
 */
public final class PreferenceUtil {
    private static final String PREFS = "kflqsetting";

    private PreferenceUtil() {
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        setString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void saveString(Context context, String key, String value) {
        setString(context, key, value);
    }

    /** The logged-in user as PrefsUtil keeps it. */
    public static User getUser(Context context) {
        return PrefsUtil.loadUser();
    }

    public static void saveUser(Context context, User user) {
        PrefsUtil.saveUser(user);
    }
}

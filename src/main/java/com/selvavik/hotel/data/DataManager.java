package com.selvavik.hotel.data;

import android.content.Context;

/**
 * Holds the application context for the old-generation data access.
 */
public final class DataManager {

    private static DataManager instance;

    private Context context;

    public static synchronized void init() {
        if (instance == null) {
            instance = new DataManager();
        }
    }

    public static synchronized void init(Context context) {
        init();
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
    }

    public static DataManager getInstance(Context context) {
        init(context);
        return instance;
    }

    public Context getContext() {
        return context;
    }
}

package com.selvavik.hotel.data;

import android.content.Context;

import java.util.HashMap;

/**
 * In-memory cache of data the old-generation screens load once per session.
 */
public final class DataCenter {

    private static DataCenter instance;

    private final Context context;
    private final HashMap<String, Object> cache = new HashMap<String, Object>();

    private DataCenter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataCenter getInstance(Context context) {
        if (instance == null) {
            instance = new DataCenter(context);
        }
        return instance;
    }

    /** Drops the cached data so that it is loaded again. */
    public synchronized void refresh() {
        cache.clear();
    }

    public void close() {
        refresh();
        synchronized (DataCenter.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}

package com.selvavik.hotel.data;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.utility.PrefsUtil;

/**
 * Holds the application context for the old-generation data access, and the stored login.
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
        // an old screen may be the first of a (re)started process: it takes the stored login
        if (context != null && TextUtils.isEmpty(AppConstants.token)) {
            AppConstants.token = PrefsUtil.getSetting(context, "token", "");
            AppConstants.uid = PrefsUtil.getSetting(context, "uid", null);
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

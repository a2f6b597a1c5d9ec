package com.selvavik.hotel.service;

import android.content.Context;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data.DataCenter;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.HotelApp;

/**
 * The application's service holder that the older screens take from the application object.
 */
public final class ServiceManager {
    final Context context;

    public ServiceManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Drops the cached data, so the screens load it anew. */
    public void refresh() {
        DataCenter.getInstance(context).refresh();
    }

    /** Takes the stored login before a share link carries the user's id. */
    public static void ensureInitialized() {
        HotelApp.getInstance().database.checkLoginStatus();
    }

    /** Counts a hotel opened from an old hotel list. */
    public static void reportHotelClick() {
        EventLogger.logEvent("hotelclick");
    }

    /** Takes the stored login when an older screen is the first one of the process. */
    public void checkLoginStatus() {
        if (TextUtils.isEmpty(AppConstants.token)) {
            AppConstants.token = PrefsUtil.getSetting(context, "token", "");
        }
        if (TextUtils.isEmpty(AppConstants.uid)) {
            AppConstants.uid = PrefsUtil.getSetting(context, "uid", null);
        }
    }
}

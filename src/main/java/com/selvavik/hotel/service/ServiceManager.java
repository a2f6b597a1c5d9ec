package com.selvavik.hotel.service;

import android.content.Context;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data.DataCenter;
import com.selvavik.hotel.utility.PrefsUtil;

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

    /** Takes the stored login when an older screen is the first one of the process. */
    public void checkLoginStatus() {
        if (TextUtils.isEmpty(AppConstants.token)) {
            AppConstants.token = PrefsUtil.getSetting(context, "token", "");
        }
    }
}

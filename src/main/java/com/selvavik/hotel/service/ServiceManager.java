package com.selvavik.hotel.service;

import android.content.Context;

/**
 * The application's service holder that the older screens take from the application object.
 */
public final class ServiceManager {
    final Context context;

    public ServiceManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}

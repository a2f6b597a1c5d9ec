package com.selvavik.hotel.webhacker;

import android.content.Context;

/**
 * Entry of the web-site engine for the old generation; start marks it running.
 */
public final class WebHacker {

    private static WebHacker instance;

    private final Context context;
    private volatile boolean started;

    private WebHacker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WebHacker getInstance(Context context) {
        if (instance == null) {
            instance = new WebHacker(context);
        }
        return instance;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}

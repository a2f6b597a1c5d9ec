package com.selvavik.hotel.utility;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

public final class SmsObserverManager {
    private static SmsObserverManager instance;

    public static SmsObserverManager getInstance() {
        if (instance == null) {
            instance = new SmsObserverManager();
        }

        return instance;
    }

    private Context context;
    private SmsCodeObserver observer;

    private SmsObserverManager() {
    }

    public final SmsObserverManager init(Context context) {
        this.context = context;
        // The Handler is bound to the calling thread's Looper, so init must run on a thread that
        // has one.
        observer = new SmsCodeObserver(context, new Handler());
        return this;
    }

    public final void register() {
        // Without a prior init there is no context, and register and unregister do nothing.
        if (context != null) {
            context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
        }
    }

    public final void unregister() {
        if (context != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
            instance = null;
        }
    }
}

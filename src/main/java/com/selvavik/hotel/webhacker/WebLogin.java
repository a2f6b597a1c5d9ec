package com.selvavik.hotel.webhacker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.HashMap;

/**
 * Logs in on a chain's site (its login form) for a screen; the receiver hears of a login finished
 * elsewhere, such as a registration, until the screen unregisters it.
 */
public final class WebLogin {
    public static final String LOGIN_FINISH_ACTION = "com.selvavik.hotel.webhacker.LOGIN_FINISH_ACTION";

    private WebLogin() {
    }

    public static void start(Activity activity, int type, BroadcastReceiver receiver, LoginListener callback) {
        activity.registerReceiver(receiver, new IntentFilter(LOGIN_FINISH_ACTION));
        new LoginSession(activity, type, new HashMap<String, Object>(), true, null, null, null, null, null)
                .startLogin(new HashMap<String, Object>(), callback, null);
    }
}

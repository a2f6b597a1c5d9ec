package com.selvavik.hotel.webhacker;

import android.content.Context;

/**
 * Logins of the hotel web sites; init keeps the application context for the sessions.
 */
public final class LoginManager {

    private static Context appContext;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

}

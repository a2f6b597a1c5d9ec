package com.selvavik.hotel.webhacker;

import android.content.Context;

/**
 * Logins of the hotel web sites; init keeps the application context for the sessions.
 */
public final class LoginManager {

    private static Context appContext;

    private final WebSession session;

    private LoginManager(WebSession session) {
        this.session = session;
    }

    /** The login of this chain (its config type). */
    public static LoginManager getInstance(Context context, int type) {
        return new LoginManager(WebSession.getInstance(context, type));
    }

    /** Logged in as a member on the chain's site. */
    public boolean isLogin() {
        return session.isLoggedIn("member");
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

}

package com.selvavik.hotel.data;

import com.selvavik.hotel.core.AppConfig;
import com.selvavik.hotel.location.LocationHelper;

/**
 * Process-wide state of the old generation: screen size, login token, location.
 */
public final class AppSession {

    public static int screenWidth;
    public static float density;
    public static boolean debug;
    public static boolean mapReady;
    public static String authorization;
    public static String alipayUserId;
    public static String source;
    public static int launchCount;
    public static AppConfig appConfig;
    public static LocationHelper location;

    public static void setToken(String token) {
        authorization = token;
    }

    /** The app's own login state: the token that login stores in AppConstants. */
    public static boolean isLoggedIn() {
        return AppConstants.isLoggedIn();
    }

    public static boolean isOldUser() {
        return launchCount > 1;
    }
}

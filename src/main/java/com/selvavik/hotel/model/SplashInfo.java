package com.selvavik.hotel.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The splash image the start screen shows and the page a tap on it opens, kept in the "splash"
 * preferences.
 */
public class SplashInfo {

    private final SharedPreferences prefs;
    private String imageUrl;
    private String targetUrl;

    public SplashInfo(Context context) {
        prefs = context.getSharedPreferences("splash", Context.MODE_PRIVATE);
    }

    /** Reads the stored image and target URLs. */
    public void load() {
        imageUrl = prefs.getString("imageUrl", null);
        targetUrl = prefs.getString("targetUrl", null);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}

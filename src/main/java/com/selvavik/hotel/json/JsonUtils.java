package com.selvavik.hotel.json;

import org.json.JSONObject;

/**
 * Reading values of org.json objects.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The value as text, or null when the key is absent or null. */
    public static String getString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key);
    }
}

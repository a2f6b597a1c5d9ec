package com.selvavik.hotel.webhacker;

/**
 * Parsing of values taken from URLs and stored strings.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** Returns 0 for a null or malformed value. */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** A chain's config key ("001") as its type (1); 0 for a malformed key. */
    public static int getType(String key) {
        return (int) parseLong(key);
    }

    public static int getHotelType(String key) {
        return getType(key);
    }

    /** A chain's type (1) as its config key ("001"). */
    public static String getKey(int type) {
        StringBuilder key = new StringBuilder(String.valueOf(type));
        while (key.length() < 3) {
            key.insert(0, '0');
        }
        return key.toString();
    }
}

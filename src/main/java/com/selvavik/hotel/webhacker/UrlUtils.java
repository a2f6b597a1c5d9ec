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
}

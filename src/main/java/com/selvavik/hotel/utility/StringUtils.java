package com.selvavik.hotel.utility;

import android.text.TextUtils;

/**
 * String comparison that accepts nulls.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }
}

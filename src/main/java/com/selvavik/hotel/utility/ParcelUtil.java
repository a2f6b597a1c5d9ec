package com.selvavik.hotel.utility;

import android.os.Parcel;

/**
 * Strings in a Parcel; null is kept as null.
 */
public final class ParcelUtil {

    private ParcelUtil() {
    }

    public static void writeString(Parcel dest, String value) {
        dest.writeString(value);
    }

    public static String readString(Parcel source) {
        return source.readString();
    }
}

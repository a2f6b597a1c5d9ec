package com.selvavik.hotel.webhacker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tolerant conversions: numbers that fail to parse give 0, channel ids are the 3-digit hex
 * prefixes of hotel ids ("001"), and streams are read to their end.
 */
public final class TypeUtils {

    private TypeUtils() {
    }

    public static int parseInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static long parseLong(String s) {
        if (s == null) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /** The channel number written in hex, e.g. "001" or "a0f"; -1 when there is none. */
    public static int getBindChannel(String channel) {
        if (channel == null) {
            return -1;
        }
        try {
            return Integer.parseInt(channel.trim(), 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The inverse of getBindChannel: lower-case hex padded to 3 digits. */
    public static String intToHex(int channel) {
        StringBuilder sb = new StringBuilder(Integer.toHexString(channel));
        while (sb.length() < 3) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static String readString(InputStream in, String charset) throws IOException {
        return new String(readBytes(in), charset);
    }
}

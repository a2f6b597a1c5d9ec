package com.selvavik.hotel.webhacker;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebUtils {
    public static String deviceId;

    /** Group number group of the first match of regex in text, or "" without a match. */
    public static String extractGroup(String text, String regex, int group) {
        if (text == null || regex == null) {
            return "";
        }
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() && m.group(group) != null ? m.group(group) : "";
    }

    public static String findFirst(String text, String regex) {
        return extractGroup(text, regex, 0);
    }

    public static String getHost2(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}

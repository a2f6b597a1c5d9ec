package com.selvavik.hotel.log;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics: events, their parameters and page visits. Everything is written to the local
 * Android log under the tag "EventLogger"; nothing is sent over the network.
 */
public final class EventLogger {
    private static final String TAG = "EventLogger";

    /** Start times of the pages that are open, by page name. */
    private static final Map<String, Long> pageStarts = new HashMap<String, Long>();
    private static long sessionStart;

    private EventLogger() {
    }

    /** Starts the statistics session once per process. */
    public static synchronized void start() {
        if (sessionStart == 0) {
            sessionStart = System.currentTimeMillis();
            Log.i(TAG, "session start");
        }
    }

    // ---- events ----

    public static void onEvent(String eventId) {
        logEvent(eventId, null);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        logEvent(eventId, params);
    }

    public static void onEventWithParams(String eventId, Map<String, String> params) {
        logEvent(eventId, params);
    }

    public static void logEventWithParam(String eventId, Map<String, String> params) {
        logEvent(eventId, params);
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, null);
    }

    public static void logEvent(String eventId, Map<String, String> params) {
        Log.i(TAG, "event " + eventId + (params == null || params.isEmpty() ? "" : " " + params));
    }

    // ---- parameters ----

    /** Builds a map from alternating keys and values; a key without a value maps to "". */
    public static HashMap<String, String> buildParams(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String value = i + 1 < keysAndValues.length ? keysAndValues[i + 1] : "";
            map.put(keysAndValues[i], value == null ? "" : value);
        }
        return map;
    }

    public static HashMap<String, String> params(String... keysAndValues) {
        return buildParams(keysAndValues);
    }

    public static HashMap<String, String> createParams(String... keysAndValues) {
        return buildParams(keysAndValues);
    }

    /** A new parameter map for an event raised by the given screen. */
    public static HashMap<String, String> createParams(Context context) {
        return new HashMap<String, String>();
    }

    public static HashMap<String, String> keyValue(String key, String value) {
        return buildParams(key, value);
    }

    public static HashMap<String, String> buildParam(String key, String value) {
        return buildParams(key, value);
    }

    public static HashMap<String, String> makeParams(String key, String value) {
        return buildParams(key, value);
    }

    public static void addParam(Map<String, String> params, String key, String value) {
        if (params != null) {
            params.put(key, value == null ? "" : value);
        }
    }

    // ---- pages ----

    public static void onPageStart(String page) {
        synchronized (pageStarts) {
            pageStarts.put(page, System.currentTimeMillis());
        }
        Log.i(TAG, "page start " + page);
    }

    public static void onPageStart(Context context, String page) {
        onPageStart(page);
    }

    public static void onPageEnd(String page) {
        Long start;
        synchronized (pageStarts) {
            start = pageStarts.remove(page);
        }
        Log.i(TAG, "page end " + page + (start == null ? "" : " after " + (System.currentTimeMillis() - start) + "ms"));
    }

    public static void onPageEnd(Context context, String page) {
        onPageEnd(page);
    }

    public static void logPageStart(String page) {
        Log.i(TAG, "page open " + page);
    }

    public static void logPage(String page) {
        Log.i(TAG, "page " + page);
    }

    public static void onActivityResume(Activity activity) {
        onPageStart(activity.getClass().getSimpleName());
    }

    public static void onActivityPause(Activity activity) {
        onPageEnd(activity.getClass().getSimpleName());
    }
}

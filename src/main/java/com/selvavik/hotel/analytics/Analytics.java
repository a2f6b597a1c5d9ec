package com.selvavik.hotel.analytics;

import android.app.Activity;
import android.content.Context;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.log.EventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics of the older screens, under the names they call; every call is handed on to
 * EventLogger, which logs locally.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void init() {
        EventLogger.start();
    }

    public static void event(String eventId) {
        EventLogger.logEvent(eventId);
    }

    public static void onEvent(String eventId) {
        event(eventId);
    }

    public static void onResume(String page) {
        onPageStart(page);
    }

    public static void onPause(String page) {
        onPageEnd(page);
    }

    public static void event(String eventId, Map<String, String> params) {
        EventLogger.logEvent(eventId, params);
    }

    public static void trackEvent(String eventId, Map<String, String> params) {
        EventLogger.logEvent(eventId, params);
    }

    public static void track(String eventId, Map<String, String> params) {
        EventLogger.logEvent(eventId, params);
    }

    public static HashMap<String, String> param(String key, String value) {
        return EventLogger.buildParams(key, value);
    }

    public static HashMap<String, String> newParams() {
        return new HashMap<String, String>();
    }

    public static HashMap<String, String> params(String... keysAndValues) {
        return EventLogger.buildParams(keysAndValues);
    }

    public static void put(Map<String, String> params, String key, String value) {
        EventLogger.addParam(params, key, value);
    }

    public static void onPageStart(String page) {
        EventLogger.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        EventLogger.onPageEnd(page);
    }

    public static void pageStart(String page) {
        EventLogger.onPageStart(page);
    }

    public static void pageEnd(String page) {
        EventLogger.onPageEnd(page);
    }

    public static void onActivityStart(Activity activity) {
        EventLogger.onPageStart(activity.getClass().getSimpleName());
    }

    public static void onActivityStop(Activity activity) {
        EventLogger.onPageEnd(activity.getClass().getSimpleName());
    }

    public static void onStart(Activity activity) {
        onActivityStart(activity);
    }

    public static void onStop(Activity activity) {
        onActivityStop(activity);
    }

    public static HashMap<String, String> buildParams(String... keysAndValues) {
        return EventLogger.buildParams(keysAndValues);
    }

    public static void addParam(Map<String, String> params, String key, String value) {
        EventLogger.addParam(params, key, value);
    }

    public static Map<String, String> baseParams(Context context) {
        return EventLogger.createParams(context);
    }

    /** "yes" when a user is logged in, else "no". */
    public static String loginState() {
        return AppConstants.isLoggedIn() ? "yes" : "no";
    }

    public static void putParam(Map<String, String> params, String key, String value) {
        EventLogger.addParam(params, key, value);
    }

    /** New parameters holding the ones every event of the device carries. */
    public static Map<String, String> addCommonParams(Context context) {
        return EventLogger.createParams(context);
    }

    public static Map<String, String> addCommonParams(Context context, Map<String, String> params) {
        params.putAll(EventLogger.createParams(context));
        return params;
    }
}

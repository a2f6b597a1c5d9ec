package com.selvavik.hotel.stat;

import com.selvavik.hotel.log.EventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Event statistics of the search side panel, handed on to EventLogger.
 */
public final class EventStats {

    private EventStats() {
    }

    public static void onEvent(String eventId) {
        EventLogger.logEvent(eventId);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        EventLogger.logEvent(eventId, params);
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
}

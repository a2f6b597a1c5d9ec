package com.selvavik.hotel.stat;

import com.selvavik.hotel.log.EventLogger;

/**
 * Counts the views of the old hotel list page, handed on to EventLogger.
 */
public final class PageTracker {

    public void track() {
        EventLogger.logEvent("hotellist");
    }
}

package com.selvavik.hotel.stats;

import com.selvavik.hotel.analytics.Analytics;

/**
 * Counts a user action of the older screens.
 */
public final class EventTracker {

	private EventTracker() {
	}

	public static void track(String eventId) {
		Analytics.event(eventId);
	}
}

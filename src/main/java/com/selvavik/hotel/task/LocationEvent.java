/*
 * Carrier for one InnLocation; LocationReportTask fills it with the reverse-geocoded location and
 * posts it on EventBus.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.location.InnLocation;

public class LocationEvent {
	public InnLocation location;
}

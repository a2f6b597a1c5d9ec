package com.selvavik.hotel.location;

/**
 * Told once of the result of LocationService.startLocating (null when nothing was located).
 */
public interface LocationListener {
	public void onLocationReceived(InnLocation location);
}

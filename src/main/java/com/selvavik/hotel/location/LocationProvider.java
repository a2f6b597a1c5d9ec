package com.selvavik.hotel.location;

/**
 * A source of device locations, used by LocationService.
 */
public interface LocationProvider {

	public InnLocation getLocation();

	public InnLocation getCachedLocation();

	public void startLocating();

	public void pauseLocating();

	public void stopLocating();
}

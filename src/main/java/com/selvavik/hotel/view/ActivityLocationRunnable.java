/*
 * Runnable that shows the held InnLocation as a marker on the activity's current fragment, which
 * must be a HotelMapFragment or the cast fails.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.location.InnLocation;

final class ActivityLocationRunnable implements Runnable {
	
	final HotelSearchActivity activity;
	final InnLocation location;
	
	ActivityLocationRunnable(HotelSearchActivity activity, InnLocation location) {
		this.activity = activity;
		this.location = location;
	}

	public final void run() {
		((HotelMapFragment) activity.currentFragment).showLocationMarker(this.location);
	}
}

/*
 * Location listener that shows each received location as a marker on the activity's current
 * fragment, which must be a HotelMapFragment for the cast to succeed.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;

final class SearchLocationListener implements LocationListener {
	
	final HotelSearchActivity activity;
	
	SearchLocationListener(HotelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationReceived(InnLocation location) {
		((HotelMapFragment) activity.currentFragment)
				.showLocationMarker(location);
	}
}

/*
 * Task that reverse-geocodes a stored InnLocation through LocationUtils. The constructor stores
 * the fragment and location, and requestData reads the location's latitude and longitude, so the
 * location must be set before the task runs.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 请求逆geocode的task类
 *
 */
public final class LocationGeocodeTask extends AsyncDialogTask {
	
	final HotelMapFragment fragment;
	
	InnLocation location;

	@Override
	protected final Object requestData() {
		return LocationUtils.reverseGeocode(location.getLatitude(), location.getLongitude());
	}

	public LocationGeocodeTask(HotelMapFragment fragment, Context context,
			InnLocation location) {
		super(context);
		this.fragment = fragment;
		this.location = location;
	}
}

/*
 * Task that reverse-geocodes the latitude and longitude given at construction through
 * LocationUtils and returns the found location as the task result.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.task.AsyncDialogTask;

final class LocationQueryTask extends AsyncDialogTask {
	final AdwordsActivity activity;
	double latitude;
	double longitude;

	public LocationQueryTask(AdwordsActivity activity, Context context, double latitude, double longitude) {
		super(context);
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	protected Object requestData() {
		return LocationUtils.reverseGeocode(latitude, longitude);
	}
}

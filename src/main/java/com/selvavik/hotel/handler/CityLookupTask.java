package com.selvavik.hotel.handler;

import android.content.Context;
import android.location.Location;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Finds the name of the city a position lies in (the map service's reverse geocoding), without a
 * dialog; the listener gets the name, or null with the error.
 */
public final class CityLookupTask extends AsyncDialogTask<String> {
	final Location location;

	public CityLookupTask(Context context, Location location, TaskResultListener<String> listener) {
		super(context, false);
		this.location = location;
		addResultListener(listener);
	}

	@Override
	protected String requestData() {
		InnLocation found = LocationUtils.reverseGeocode(location.getLatitude(), location.getLongitude());
		return found == null ? null : found.getCity();
	}

	public void locate() {
		TaskExecutor.execute(this);
	}
}

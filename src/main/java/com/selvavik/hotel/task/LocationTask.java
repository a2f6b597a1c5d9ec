/*
 * Requests the home notice for the location's coordinates and returns the reply as the result;
 * with no location it sends latitude and longitude 0.0.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.protocol.ProtocolApi;

public final class LocationTask extends AsyncDialogTask {
	InnLocation location;

	public LocationTask(Context context, InnLocation location) {
		super(context);
		this.location = location;
	}

	@Override
	protected final Object requestData() {
		return ProtocolApi.getHomeNotice(location != null ? location.getLatitude() : 0.0,
				location != null ? location.getLongitude() : 0.0);
	}
}

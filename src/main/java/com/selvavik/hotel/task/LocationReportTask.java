package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationUtils;

import de.greenrobot.event.EventBus;

/**
 * 查询位置
 */
public final class LocationReportTask extends AsyncDialogTask {

	InnLocation location;
	
	public LocationReportTask(final Context context, final InnLocation location) {
		super(context, false);
		this.location = location;
	}
	
	@Override
	protected final Object requestData() {
		// The reverse-geocoded location is handed to EventBus.getDefault().d inside a LocationEvent, and the task
		// itself returns null.
		final InnLocation loc = LocationUtils.reverseGeocode(location.getLatitude(), location.getLongitude());
		final LocationEvent event = new LocationEvent();
		// reverseGeocode must return non-null here; the input location's type is copied over.
		loc.setType(location.getType());
		event.location = loc;
		EventBus.getDefault().post(event);
		return null;
	}
}

package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.view.TaskCallback;

/**
 * Loads the introduction of the hotel nearest to a position (the device's own when none is given);
 * the callback gets the result as JSON text.
 */
public final class NearbyHotelTask extends AsyncDialogTask<String> {

	InnLocation location;
	TaskCallback<String> callback;

	public NearbyHotelTask(Context context, InnLocation location) {
		super(context);
		this.location = location;
	}

	public final void setCallback(TaskCallback<String> callback) {
		this.callback = callback;
		setCheckActivity(callback.isAutoCancelTask());
	}

	@Override
	protected final String requestData() {
		if (location == null) {
			return ProtocolApi.getNearbyIntroduction(null, null);
		}
		return ProtocolApi.getNearbyIntroduction(String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()));
	}

	@Override
	protected final void postResult(String result) {
		if (callback != null) {
			callback.onTaskFinished(result);
		}
	}
}

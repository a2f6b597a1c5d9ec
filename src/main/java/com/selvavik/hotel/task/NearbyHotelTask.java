package com.selvavik.hotel.task;

import android.content.Context;
import android.location.Location;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.view.HotelListNewActivity;
import com.selvavik.hotel.view.TaskCallback;
import com.selvavik.hotel.widget.LoadingDialog;

/**
 * Loads the introduction of the hotel nearest to a position (the device's own when none is given);
 * the callback gets the result as JSON text. Made for the old hotel list, it loads tonight's
 * hotels around the position instead, and the list shows them.
 */
public final class NearbyHotelTask extends AsyncDialogTask<String> {

	InnLocation location;
	TaskCallback<String> callback;
	HotelListNewActivity listActivity;
	Location listLocation;
	LoadingDialog listDialog;
	HotelSearchResult nearbyHotels;

	public NearbyHotelTask(Context context, InnLocation location) {
		super(context);
		this.location = location;
	}

	/** The locating dialog stays up until the hotels are there. */
	public NearbyHotelTask(Location location, HotelListNewActivity activity, LoadingDialog dialog) {
		super(activity, false);
		this.listLocation = location;
		this.listActivity = activity;
		this.listDialog = dialog;
	}

	public final void start(Void... params) {
		TaskExecutor.execute(this);
	}

	public final void setCallback(TaskCallback<String> callback) {
		this.callback = callback;
		setCheckActivity(callback.isAutoCancelTask());
	}

	@Override
	protected final String requestData() {
		if (listActivity != null) {
			// the old maps' search around a point, for tonight since no hotels are shown yet
			nearbyHotels = com.selvavik.hotel.view.NearbyHotelTask.search(listLocation, new HotelSearchResult());
			return null;
		}
		if (location == null) {
			return ProtocolApi.getNearbyIntroduction(null, null);
		}
		return ProtocolApi.getNearbyIntroduction(String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()));
	}

	@Override
	protected final void postResult(String result) {
		if (listActivity != null) {
			listDialog.dismiss();
			listActivity.showResult(nearbyHotels);
			return;
		}
		if (callback != null) {
			callback.onTaskFinished(result);
		}
	}
}

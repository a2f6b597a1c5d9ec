package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * The city of a business area picked without one: it becomes the list's city.
 */
final class LocationResolveCallback implements TaskResultListener<String> {
	final HotelListActivity activity;

	LocationResolveCallback(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(String city, AsyncDialogTask task, Exception exception) {
		if (!TextUtils.isEmpty(city)) {
			activity.city = city;
			if (activity.cityTv != null)
				activity.cityTv.setText(city);
		}
	}
}

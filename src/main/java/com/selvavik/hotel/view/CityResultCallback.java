package com.selvavik.hotel.view;

import android.location.Location;

import com.selvavik.hotel.model.CheapHotelsInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Shows the brand deals of the city chosen in the city list, which item clicks then use.
 */
final class CityResultCallback implements TaskResultListener<CheapHotelsInfo> {

	private final CheapHotelsActivity activity;
	private final String cityName;
	private final String lat;
	private final String lng;

	CityResultCallback(CheapHotelsActivity activity, String cityName, String lat, String lng) {
		this.activity = activity;
		this.cityName = cityName;
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public void onTaskComplete(CheapHotelsInfo result, AsyncDialogTask task, Exception exception) {
		if (result == null || result.getStat() != 1) {
			ToastUtil.showErrorToast(activity, result, exception);
			return;
		}
		CheapHotelsActivity.cacheHotels(result);
		activity.cheapHotels = result;
		activity.populateView();
		activity.cityName = cityName;
		activity.location = new Location("");
		activity.location.setLatitude(Double.valueOf(lat));
		activity.location.setLongitude(Double.valueOf(lng));
	}
}

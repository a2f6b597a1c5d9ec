package com.selvavik.hotel.view;

import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Puts the deal's hotels around the new point on the map.
 */
final class NearbyHotelTaskListener implements TaskResultListener<HotelSearchResult> {

	private final CheapHotelMapActivity activity;

	NearbyHotelTaskListener(CheapHotelMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(HotelSearchResult result, AsyncDialogTask task, Exception exception) {
		if (result == null) {
			ToastUtil.showErrorToast(activity, null, exception);
			return;
		}
		activity.hotelInfo = result;
		activity.overlay.setHotels(result.getHotels());
		activity.overlay.update();
	}
}

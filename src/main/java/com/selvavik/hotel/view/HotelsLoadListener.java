package com.selvavik.hotel.view;

import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * The promotion's hotels loaded again from its address: they are listed like a search's.
 */
final class HotelsLoadListener implements TaskResultListener<HotelSearchResult> {
	final HotelListActivity activity;

	HotelsLoadListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(HotelSearchResult result, AsyncDialogTask task, Exception exception) {
		activity.onHotelsLoaded(result, null, exception);
		activity.updatePromotions();
	}
}

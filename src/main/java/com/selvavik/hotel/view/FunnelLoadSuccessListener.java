package com.selvavik.hotel.view;

import com.selvavik.hotel.model.FunnelFilter;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.task.ResultCallback;

import java.lang.ref.WeakReference;

/**
 * The city's filter form loaded: it is kept, and the filter screen opens with the listed hotels.
 */
final class FunnelLoadSuccessListener implements ResultCallback<FunnelFilter> {
	final HotelListActivity activity;

	FunnelLoadSuccessListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(FunnelFilter filter, Exception exception) {
		activity.funnelRef = new WeakReference<FunnelFilter>(filter);
		HotelSearchResult shown = new HotelSearchResult();
		shown.setHotels(activity.hotelResult.getHotelsByGroup(activity.groupName));
		HotelApp.getInstance().putInstance(shown, FunnelActivity.class);
		FunnelActivity.start(activity, filter, activity.searchOption, 2);
	}
}

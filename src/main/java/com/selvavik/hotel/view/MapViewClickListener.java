package com.selvavik.hotel.view;

import android.view.View;

/**
 * The group-buy list's "地图查看": shows the listed hotels on the map.
 */
final class MapViewClickListener implements View.OnClickListener {
	final HotelListActivity activity;

	MapViewClickListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CheapHotelMapActivity.launch(activity, activity.hotelResult, activity.location);
	}
}

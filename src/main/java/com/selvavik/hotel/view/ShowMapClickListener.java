package com.selvavik.hotel.view;

import android.view.View;

/**
 * The map button of a promotion's hotel list: shows its hotels on the map.
 */
final class ShowMapClickListener implements View.OnClickListener {
	final HotelListActivity activity;

	ShowMapClickListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CheapHotelMapActivity.launch(activity, activity.hotelResult, activity.location);
	}
}

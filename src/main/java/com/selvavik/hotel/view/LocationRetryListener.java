package com.selvavik.hotel.view;

import android.view.View;

/**
 * "获取位置失败~": a tap locates again.
 */
final class LocationRetryListener implements View.OnClickListener {
	final HotelListActivity activity;

	LocationRetryListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startLocating();
	}
}

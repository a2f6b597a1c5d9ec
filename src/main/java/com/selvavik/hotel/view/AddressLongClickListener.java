package com.selvavik.hotel.view;

import android.view.View;

/**
 * A long press on the address offers to copy it or to find the way there.
 */
final class AddressLongClickListener implements View.OnLongClickListener {

	private final HotelDetail activity;

	AddressLongClickListener(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		HotelDetail.showRouteOptions(activity);
		return true;
	}
}

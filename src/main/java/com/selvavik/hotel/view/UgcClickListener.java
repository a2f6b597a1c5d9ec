package com.selvavik.hotel.view;

import android.view.View;

/**
 * The report button: opens the form for reporting wrong hotel information.
 */
final class UgcClickListener implements View.OnClickListener {

	private final HotelDetail activity;

	UgcClickListener(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HotelUGCActivity.launch(activity, activity.hotel);
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button of the hotel list: closes it, handing the result back.
 */
final class HotelListTitleListener implements View.OnClickListener {
	final HotelListNewActivity activity;

	HotelListTitleListener(HotelListNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

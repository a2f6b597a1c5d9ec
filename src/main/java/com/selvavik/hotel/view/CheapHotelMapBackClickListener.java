package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class CheapHotelMapBackClickListener implements View.OnClickListener {

	private final CheapHotelMapActivity activity;

	CheapHotelMapBackClickListener(CheapHotelMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

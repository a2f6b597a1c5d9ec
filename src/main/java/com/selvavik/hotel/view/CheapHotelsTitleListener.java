package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class CheapHotelsTitleListener implements View.OnClickListener {

	private final CheapHotelsActivity activity;

	CheapHotelsTitleListener(CheapHotelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

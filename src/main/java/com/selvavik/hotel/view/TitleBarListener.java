package com.selvavik.hotel.view;

import android.view.View;

/**
 * The detail screen's title bar back button: closes the screen.
 */
final class TitleBarListener implements View.OnClickListener {

	private final HotelDetail activity;

	TitleBarListener(HotelDetail activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

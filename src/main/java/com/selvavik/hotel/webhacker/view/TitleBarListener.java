package com.selvavik.hotel.webhacker.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class TitleBarListener implements View.OnClickListener {
	final HotelRegisterActivity activity;

	TitleBarListener(HotelRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

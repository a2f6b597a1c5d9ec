package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the help screen.
 */
final class GuideBackListener implements View.OnClickListener {

	private final Guide activity;

	GuideBackListener(Guide activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class TitleBarBackListener implements View.OnClickListener {

	private final HuoliActivity activity;

	TitleBarBackListener(HuoliActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

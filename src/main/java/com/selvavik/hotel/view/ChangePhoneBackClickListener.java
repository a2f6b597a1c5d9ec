package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class ChangePhoneBackClickListener implements View.OnClickListener {

	private final ChangePhoneActivity activity;

	ChangePhoneBackClickListener(ChangePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

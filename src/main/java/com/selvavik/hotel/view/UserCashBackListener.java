package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class UserCashBackListener implements View.OnClickListener {

	private final UserCashActivity activity;

	UserCashBackListener(UserCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class UserCashDetailBackListener implements View.OnClickListener {

	private final UserCashDetailActivity activity;

	UserCashDetailBackListener(UserCashDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * The retry button of the cash box's error view loads it again.
 */
final class UserCashRetryListener implements View.OnClickListener {

	private final UserCashActivity activity;

	UserCashRetryListener(UserCashActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadCashData();
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class ChangePasswordBackClickListener implements View.OnClickListener {

	private final ChangePasswordActivity activity;

	ChangePasswordBackClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

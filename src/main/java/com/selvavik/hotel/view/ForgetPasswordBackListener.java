package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class ForgetPasswordBackListener implements View.OnClickListener {

	private final ForgetPasswordActivity activity;

	ForgetPasswordBackListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class VerifyIdBackListener implements View.OnClickListener {

	private final ForgetPWD_verifyId activity;

	VerifyIdBackListener(ForgetPWD_verifyId activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

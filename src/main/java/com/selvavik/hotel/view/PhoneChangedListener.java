package com.selvavik.hotel.view;

import android.view.View;

/**
 * "My phone has changed": recovery through the ID card and the old phone.
 */
final class PhoneChangedListener implements View.OnClickListener {
	final ForgetPasswordActivity activity;

	PhoneChangedListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ForgetPWD_verifyId.start(activity);
	}
}

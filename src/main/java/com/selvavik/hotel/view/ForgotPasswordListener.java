package com.selvavik.hotel.view;

import android.view.View;

/**
 * "Forgot password": opens password recovery with the phone typed so far.
 */
final class ForgotPasswordListener implements View.OnClickListener {
	final LoginActivity activity;

	ForgotPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ForgetPasswordActivity.start(activity, activity.phoneField.getText().toString());
	}
}

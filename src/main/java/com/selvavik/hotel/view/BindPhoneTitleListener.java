package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class BindPhoneTitleListener implements View.OnClickListener {

	private final ForgetPWD_bindNewPhone activity;

	BindPhoneTitleListener(ForgetPWD_bindNewPhone activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

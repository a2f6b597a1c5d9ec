package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class VerifyCodeBackListener implements View.OnClickListener {

	private final VerifyCodeActivity activity;

	VerifyCodeBackListener(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

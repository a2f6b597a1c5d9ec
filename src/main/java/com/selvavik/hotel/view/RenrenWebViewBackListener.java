package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class RenrenWebViewBackListener implements View.OnClickListener {

	private final RenrenWebViewActivity activity;

	RenrenWebViewBackListener(RenrenWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

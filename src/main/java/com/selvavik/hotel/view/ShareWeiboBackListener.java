package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class ShareWeiboBackListener implements View.OnClickListener {

	private final ShareWeiboActivity activity;

	ShareWeiboBackListener(ShareWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

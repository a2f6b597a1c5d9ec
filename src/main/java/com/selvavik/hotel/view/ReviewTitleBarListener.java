package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class ReviewTitleBarListener implements View.OnClickListener {

	private final ReviewActivity activity;

	ReviewTitleBarListener(ReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

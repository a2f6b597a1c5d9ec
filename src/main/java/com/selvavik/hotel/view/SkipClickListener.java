package com.selvavik.hotel.view;

import android.view.View;

/**
 * "跳过": closes the screen.
 */
final class SkipClickListener implements View.OnClickListener {
	final SurpriseActivity activity;

	SkipClickListener(SurpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

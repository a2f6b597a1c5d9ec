package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class ActivityListBackClickListener implements View.OnClickListener {

	private final ActivityListActivity activity;

	ActivityListBackClickListener(ActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

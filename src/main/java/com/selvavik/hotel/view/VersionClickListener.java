package com.selvavik.hotel.view;

import android.view.View;

/**
 * A tap on the version opens the developers' page.
 */
final class VersionClickListener implements View.OnClickListener {

	private final About activity;

	VersionClickListener(About activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShowDeveloperActivity.start(activity);
	}
}

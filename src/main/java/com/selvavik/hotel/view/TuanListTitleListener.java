package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class TuanListTitleListener implements View.OnClickListener {

	private final TuanListActivity activity;

	TuanListTitleListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class TuanOrderListBackListener implements View.OnClickListener {

	private final TuanOrderListActivity activity;

	TuanOrderListBackListener(TuanOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

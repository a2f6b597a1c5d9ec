package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class OrderListBackListener implements View.OnClickListener {

	private final OrderListActivity activity;

	OrderListBackListener(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

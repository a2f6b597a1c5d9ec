package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class OrderConfirmBackListener implements View.OnClickListener {

	private final OrderConfirmActivity activity;

	OrderConfirmBackListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

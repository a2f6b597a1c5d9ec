package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class TuanOrderDetailBackListener implements View.OnClickListener {

	private final TuanOrderDetailActivity activity;

	TuanOrderDetailBackListener(TuanOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

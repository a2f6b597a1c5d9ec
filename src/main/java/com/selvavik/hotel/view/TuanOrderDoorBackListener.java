package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class TuanOrderDoorBackListener implements View.OnClickListener {

	private final TuanOrderDoorActivity activity;

	TuanOrderDoorBackListener(TuanOrderDoorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

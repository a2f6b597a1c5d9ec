package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class ChainListBackListener implements View.OnClickListener {

	private final HotelChainList activity;

	ChainListBackListener(HotelChainList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

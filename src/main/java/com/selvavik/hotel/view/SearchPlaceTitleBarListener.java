package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class SearchPlaceTitleBarListener implements View.OnClickListener {

	private final SearchPlaceActivity activity;

	SearchPlaceTitleBarListener(SearchPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * Back on the found places closes them without a pick.
 */
final class SearchedPlacesBackListener implements View.OnClickListener {
	final SearchedPlacesList activity;

	SearchedPlacesBackListener(SearchedPlacesList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

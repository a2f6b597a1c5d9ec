package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class FavoriteTitleListener implements View.OnClickListener {

	private final FavoriteList activity;

	FavoriteTitleListener(FavoriteList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * The favourites' error view retries the load.
 */
final class FavoriteRetryListener implements View.OnClickListener {

	private final FavoriteList activity;

	FavoriteRetryListener(FavoriteList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadFavorites();
	}
}

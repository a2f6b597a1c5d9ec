package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a favourite takes it out of the favourites.
 */
final class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {

	private final FavoriteList activity;

	FavoriteLongClickListener(FavoriteList activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.cancelFavorite(position);
		return true;
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * The favourite button: adds the hotel to the favourites or takes it out.
 */
final class FavouriteClickListener implements View.OnClickListener {

	private final HotelDetail activity;

	FavouriteClickListener(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HotelDetail.toggleFavorite(activity, activity.favImage, activity.favText, activity.hotel);
	}
}

package com.selvavik.hotel.view;

import com.selvavik.hotel.map.HotelClickListener;
import com.selvavik.hotel.model.Hotel;

/**
 * A hotel tapped on the deal's map opens its detail.
 */
final class MapHotelClickListener implements HotelClickListener {

	private final CheapHotelMapActivity activity;

	MapHotelClickListener(CheapHotelMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHotelClick(Hotel hotel) {
		activity.openHotelDetail(hotel);
	}
}

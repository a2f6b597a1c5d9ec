package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.ScrollListener;

/**
 * Pulling the rooms down brings the hotel header back.
 */
final class RoomListScrollListener implements ScrollListener {

	private final HotelDetail activity;

	RoomListScrollListener(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown() {
		HotelDetail.showHeader(activity);
	}
}

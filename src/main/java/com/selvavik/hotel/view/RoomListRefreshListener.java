package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.RefreshListener;

/**
 * Pull to refresh: the room status is asked for again.
 */
final class RoomListRefreshListener implements RefreshListener {

	private final HotelDetail activity;

	RoomListRefreshListener(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.requestRooms(null, "pr", null);
	}
}

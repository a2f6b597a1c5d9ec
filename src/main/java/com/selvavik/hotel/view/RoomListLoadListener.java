package com.selvavik.hotel.view;

import android.widget.AbsListView;

/**
 * Scrolling further into the rooms slides the hotel header away.
 */
final class RoomListLoadListener implements AbsListView.OnScrollListener {

	private final HotelDetail activity;

	RoomListLoadListener(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem > 0) {
			HotelDetail.hideHeader(activity);
		}
	}
}

package com.selvavik.hotel.view;

/**
 * Opens one room type of the detail's list.
 */
final class GroupExpandTask implements Runnable {

	private final HotelDetail activity;
	private final int index;

	GroupExpandTask(HotelDetail activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.roomListView.expandGroup2(index);
	}
}

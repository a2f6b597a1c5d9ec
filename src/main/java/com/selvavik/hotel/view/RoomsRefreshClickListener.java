/*
 * Click listener that asks the rooms activity to request its room list again.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class RoomsRefreshClickListener implements View.OnClickListener {
	
	final HoteldetailRoomsActivity activity;
	
	RoomsRefreshClickListener(HoteldetailRoomsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.requestRooms();
	}
}

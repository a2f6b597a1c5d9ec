/*
 * Click listener that opens HighStarLevelProActivity from the rooms activity, passing the fixed
 * argument 1.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class RoomsHighStarClickListener implements View.OnClickListener {
	
	final HoteldetailRoomsActivity activity;
	
	RoomsHighStarClickListener(HoteldetailRoomsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		HighStarLevelProActivity.start(this.activity, 1);
		
	}
}

/*
 * Closes the wrapper activity through closeActivity on every click; it never switches between
 * states.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.View.OnClickListener;

final class WrapActivityToggleListener implements OnClickListener {
	final HotelDetailWrapActivity activity;
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
	WrapActivityToggleListener(HotelDetailWrapActivity activity){
		this.activity = activity;
	}

}

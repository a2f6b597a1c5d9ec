/*
 * Click listener for the popup's back button that dismisses the room price popup it was built
 * with.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.View.OnClickListener;

final class RoomPriceBackClickListener implements OnClickListener {
	final RoomPricePopup dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	RoomPriceBackClickListener(RoomPricePopup dialog){
		this.dialog = dialog;
	}
}

/*
 * Dismisses the room price popup when its scroll area is tapped, so a tap on the content closes it
 * like the back button.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.View.OnClickListener;

final class ScrollClickListener implements OnClickListener {
	final RoomPricePopup dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	ScrollClickListener(RoomPricePopup dialog){
		this.dialog = dialog;
	}
}

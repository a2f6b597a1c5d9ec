/*
 * Turns the zero-based row picked in the room-count dialog into a room count, so row 2 becomes 3
 * rooms, and passes that count to changeRoomNum.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

final class RoomNumberClickListener implements DialogInterface.OnClickListener {

	final FormItemClickListener parent;

	RoomNumberClickListener(FormItemClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.parent.activity.changeRoomNum(which + 1);
	}
}

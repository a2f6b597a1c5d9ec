package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A booking found its room full: the detail asks for the room status again.
 */
final class OrderFullRoomReceiver extends BroadcastReceiver {

	private final HotelDetail activity;

	OrderFullRoomReceiver(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.requestRooms(null, "r", null);
	}
}

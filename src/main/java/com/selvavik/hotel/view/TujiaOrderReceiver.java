package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An order of this hotel went through: the detail closes.
 */
final class TujiaOrderReceiver extends BroadcastReceiver {

	private final HotelDetail activity;

	TujiaOrderReceiver(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.mFinish();
	}
}

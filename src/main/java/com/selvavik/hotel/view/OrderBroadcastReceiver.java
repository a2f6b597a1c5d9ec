package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the order screen when an order is finished, a room is full or the user logged in.
 */
final class OrderBroadcastReceiver extends BroadcastReceiver {

	private final OrderBaseActivity activity;

	OrderBroadcastReceiver(OrderBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}

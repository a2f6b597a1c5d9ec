package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the user screen when the user logs out.
 */
final class LogoutReceiver extends BroadcastReceiver {

	private final UserBaseActivity activity;

	LogoutReceiver(UserBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.close();
	}
}

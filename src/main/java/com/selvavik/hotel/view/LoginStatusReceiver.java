package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The order form waits for the phone login it opened: once logged in, the order is verified with
 * the saved user.
 */
final class LoginStatusReceiver extends BroadcastReceiver {
	final OrderFormInputActivity activity;

	LoginStatusReceiver(OrderFormInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		OrderFormInputActivity.verifyWithSavedUser(activity);
	}
}

package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the password-reset screen when the reset has finished.
 */
final class ResetFinishReceiver extends BroadcastReceiver {

	private final ForgetPWDBaseActivity activity;

	ResetFinishReceiver(ForgetPWDBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}

/*
 * Base for the password-reset screens. Each instance registers resetReceiver for a single
 * broadcast action in onCreate and unregisters it in onDestroy, and sendResetFinished broadcasts
 * that action to every instance still registered.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class ForgetPWDBaseActivity extends HuoliActivity {

	@Override
	protected String getTag() {
		return "a.ForgetPWDBaseActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.registerReceiver(resetReceiver, new IntentFilter(
				"com.selvavik.hotel.view.ForgetPWDBaseActivity.resetpassword_FINISH_BROADCAST"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (resetReceiver != null) {
			this.unregisterReceiver(resetReceiver);
		}
	}

	/**
	 * Initialized when the object is constructed, before onCreate runs, so registration gets a
	 * non-null receiver even though the field is declared below.
	 */
	protected BroadcastReceiver resetReceiver = new ResetFinishReceiver(this);

	public final void sendResetFinished() {
		this.sendBroadcast(new Intent(
				"com.selvavik.hotel.view.ForgetPWDBaseActivity.resetpassword_FINISH_BROADCAST"));
	}
}

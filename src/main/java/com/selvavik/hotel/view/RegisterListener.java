package com.selvavik.hotel.view;

import android.content.Intent;
import android.view.View;

import com.selvavik.hotel.utility.ActivityAnim;

/**
 * "Register": the phone screen in its register mode, whose code check signs the user up.
 */
final class RegisterListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PhoneLoginActivity.class);
		intent.putExtra("mode", PhoneVerifyActivity.MODE_UPDATE);
		activity.startActivity(intent);
		ActivityAnim.enterFromLeft(activity);
	}
}

package com.selvavik.hotel.view;

import android.text.TextUtils;

/**
 * Fills the phone field with the saved phone, else with the one the caller passed, and puts the
 * cursor at its end.
 */
final class PresetPhoneRunnable implements Runnable {
	final LoginActivity activity;
	final String savedPhone;

	PresetPhoneRunnable(LoginActivity activity, String savedPhone) {
		this.activity = activity;
		this.savedPhone = savedPhone;
	}

	@Override
	public void run() {
		String phone = TextUtils.isEmpty(savedPhone) ? activity.presetPhone : savedPhone;
		if (!TextUtils.isEmpty(phone)) {
			activity.phoneField.setText(phone);
		}
		activity.phoneField.requestFocus();
		activity.phoneField.setSelection(activity.phoneField.length());
	}
}

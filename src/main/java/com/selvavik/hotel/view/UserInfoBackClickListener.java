/*
 * Click listener that closes the given UserInfoNumberSettingActivity by calling its closeActivity
 * method.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class UserInfoBackClickListener implements View.OnClickListener {
	final UserInfoNumberSettingActivity activity;

	UserInfoBackClickListener(UserInfoNumberSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeActivity();
	}
}

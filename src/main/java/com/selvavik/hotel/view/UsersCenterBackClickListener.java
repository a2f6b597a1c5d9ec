/*
 * Click listener that closes UsersCenterActivity. It then applies ActivityAnim.enterFromLeft,
 * after closeActivity has been requested.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.utility.ActivityAnim;

final class UsersCenterBackClickListener implements View.OnClickListener {
	final UsersCenterActivity activity;

	UsersCenterBackClickListener(UsersCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeActivity();
		ActivityAnim.enterFromLeft(activity);
	}
}

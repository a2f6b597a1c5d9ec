/*
 * Click listener that closes the given UserPasswordActivity by calling its closeActivity method.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class UserPasswordBackClickListener implements View.OnClickListener {
	final UserPasswordActivity activity;

	UserPasswordBackClickListener(UserPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeActivity();
	}
}

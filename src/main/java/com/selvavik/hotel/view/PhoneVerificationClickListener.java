/*
 * Click listener that closes the phone verification activity whenever the view it is attached to
 * is clicked.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class PhoneVerificationClickListener implements View.OnClickListener {
	final PhoneVerificationActivity activity;

	PhoneVerificationClickListener(PhoneVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.closeActivity();
	}
}

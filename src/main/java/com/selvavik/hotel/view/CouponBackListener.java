package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class CouponBackListener implements View.OnClickListener {

	private final MemberCardCouponActivity activity;

	CouponBackListener(MemberCardCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}

package com.selvavik.hotel.widget;

import android.view.View;

/**
 * The "个人资料" row: opens the profile, or asks to log in first.
 */
final class ProfileClickListener implements View.OnClickListener {
	final MoreView moreView;

	ProfileClickListener(MoreView moreView) {
		this.moreView = moreView;
	}

	@Override
	public final void onClick(View v) {
		moreView.openUserInfo();
	}
}

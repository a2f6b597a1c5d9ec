package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.view.UserCashActivity;

/**
 * The "我的小金库" row: opens the user's cash, after logging in if needed.
 */
final class WalletClickListener implements View.OnClickListener {
	final MoreView moreView;

	WalletClickListener(MoreView moreView) {
		this.moreView = moreView;
	}

	@Override
	public final void onClick(View v) {
		// Logged-out users log in first; the activity opens the screen once they have.
		if (!AppSession.isLoggedIn()) {
			moreView.activity.startLogin("money");
			return;
		}
		UserCashActivity.start(moreView.activity);
	}
}

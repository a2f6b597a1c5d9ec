package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.view.MemberCardActivity;

/**
 * The "会员直通车" row: opens the chain member cards, after logging in if needed.
 */
final class MemberClickListener implements View.OnClickListener {
	final MoreView moreView;

	MemberClickListener(MoreView moreView) {
		this.moreView = moreView;
	}

	@Override
	public final void onClick(View v) {
		// Logged-out users log in first; the activity opens the screen once they have.
		if (!AppSession.isLoggedIn()) {
			moreView.activity.startLogin("card");
			return;
		}
		MemberCardActivity.start(moreView.activity);
	}
}

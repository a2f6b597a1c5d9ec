package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.order.OrderListActivity;

/**
 * The "我的订单" row: opens the order list, after logging in if needed.
 */
final class OrderClickListener implements View.OnClickListener {
	final MoreView moreView;

	OrderClickListener(MoreView moreView) {
		this.moreView = moreView;
	}

	@Override
	public final void onClick(View v) {
		// Logged-out users log in first; the activity opens the screen once they have.
		if (!AppSession.isLoggedIn()) {
			moreView.activity.startLogin("order");
			return;
		}
		OrderListActivity.start(moreView.activity);
	}
}

package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity;

/**
 * The "客服中心" row: opens the customer service screen.
 */
final class ServiceCenterClickListener implements View.OnClickListener {
	final MoreView moreView;

	private ServiceCenterClickListener(MoreView moreView) {
		this.moreView = moreView;
	}

	/**
	 * The byte parameter is unused; it only separates this constructor from the private one.
	 */
	ServiceCenterClickListener(MoreView moreView, byte marker) {
		this(moreView);
	}

	@Override
	public final void onClick(View v) {
		ConsumerServiceActivity.start(moreView.activity);
	}
}

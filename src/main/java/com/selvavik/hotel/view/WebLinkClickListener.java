package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.RecommendChannel;
import com.selvavik.hotel.utility.BrowserUtil;

/**
 * A tap on a recommended web site opens its link.
 */
final class WebLinkClickListener implements View.OnClickListener {

	private final OrderRecommendActivity activity;
	private final RecommendChannel channel;

	WebLinkClickListener(OrderRecommendActivity activity, RecommendChannel channel) {
		this.activity = activity;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		BrowserUtil.openUrl(activity, channel.getLink());
	}
}

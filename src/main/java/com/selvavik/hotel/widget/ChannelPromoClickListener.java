package com.selvavik.hotel.widget;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.view.WebViewActivity;

/**
 * The channel promotion picture: opens its link.
 */
final class ChannelPromoClickListener implements View.OnClickListener {
	final MoreView moreView;
	final String url;

	ChannelPromoClickListener(MoreView moreView, String url) {
		this.moreView = moreView;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		if (!TextUtils.isEmpty(url)) {
			WebViewActivity.start(moreView.activity, url);
		}
	}
}

package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.view.WebViewActivity;

/**
 * The promotion row: opens the promotion's link.
 */
final class PromotionClickListener implements View.OnClickListener {
	final MoreView moreView;

	PromotionClickListener(MoreView moreView) {
		this.moreView = moreView;
	}

	@Override
	public final void onClick(View v) {
		WebViewActivity.start(moreView.activity, moreView.promotion.getLink());
	}
}

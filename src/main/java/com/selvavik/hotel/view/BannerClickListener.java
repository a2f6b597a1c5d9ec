package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.BannerInfo;

/**
 * The promotion line at the bottom of the list opens its page.
 */
final class BannerClickListener implements View.OnClickListener {
	final HotelListActivity activity;
	final BannerInfo info;

	BannerClickListener(HotelListActivity activity, BannerInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(info.getUrl())) {
			WebViewActivity.start(activity, info.getUrl());
		}
	}
}

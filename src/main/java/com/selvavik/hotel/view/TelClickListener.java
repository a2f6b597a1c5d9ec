package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.utility.BrowserUtil;

/**
 * Calls the hotel: from its phone row (0) or from the fail view's ask button (2).
 */
final class TelClickListener implements View.OnClickListener {

	private final HotelDetail activity;
	private final short from;

	TelClickListener(HotelDetail activity, short from) {
		this.activity = activity;
		this.from = from;
	}

	@Override
	public void onClick(View v) {
		String tel = activity.hotel.getPhone();
		if (TextUtils.isEmpty(tel)) {
			tel = activity.hotel.getTelAlt();
		}
		if (!TextUtils.isEmpty(tel)) {
			Analytics.event("tel", Analytics.buildParams("from", from == 2 ? "无房" : "酒店详情"));
			BrowserUtil.dial(activity, tel);
		}
	}
}

package com.selvavik.hotel.view;

import android.view.View;

/**
 * The footer "查看更多酒店...": shows the next page of hotels, and goes once all are shown.
 */
final class LoadMoreClickListener implements View.OnClickListener {
	final HotelListActivity activity;

	LoadMoreClickListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adapter == null) {
			return;
		}
		activity.adapter.showMore();
		if (!activity.adapter.hasMore()) {
			activity.listView.removeFooterView(activity.footerView);
		}
	}
}

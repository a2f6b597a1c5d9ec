package com.selvavik.hotel.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The sort list closed: the shadow over the list goes.
 */
final class SortPopupDismissListener implements PopupWindow.OnDismissListener {
	final HotelListActivity activity;

	SortPopupDismissListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.fullContentShadow.setVisibility(View.GONE);
	}
}

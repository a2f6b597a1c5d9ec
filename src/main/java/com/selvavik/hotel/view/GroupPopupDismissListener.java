package com.selvavik.hotel.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The group list closed: the group title and arrow lose their highlight and the shadow goes.
 */
final class GroupPopupDismissListener implements PopupWindow.OnDismissListener {
	final HotelListActivity activity;

	GroupPopupDismissListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.groupNameTv.setTextColor(0xFF333333);
		activity.groupArrow.setImageResource(R.drawable.hotel_list_group_arrow);
		activity.contentShadow.setVisibility(View.GONE);
	}
}

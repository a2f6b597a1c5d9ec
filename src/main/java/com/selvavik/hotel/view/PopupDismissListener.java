/*
 * Restores the host activity's content padding whenever the popup closes, whether through a
 * selection or by another dismiss.
 */
package com.selvavik.hotel.view;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener{
	final HotelListFragment fragment;
	final HotelSearchActivity activity;
	
	PopupDismissListener(HotelListFragment fragment, HotelSearchActivity activity){
		this.fragment = fragment;
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.resetContentPadding();
	}
}

/*
 * A touch on the overlay leaves search mode and detaches the popup list from the layout, then
 * returns false so the touch is not consumed.
 */
package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class OverlayTouchListener implements View.OnTouchListener {
	final AdwordsActivity activity;
	final RelativeLayout layout;

	OverlayTouchListener(AdwordsActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		AdwordsActivity.exitSearchMode(activity);
		layout.removeView(activity.popupListView);
		return false;
	}

}

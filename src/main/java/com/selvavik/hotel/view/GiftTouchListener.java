package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * On the open gift: "分享" (the start rect) shares the birthday picture, "收下" (the end rect) closes
 * the screen.
 */
final class GiftTouchListener implements View.OnTouchListener {
	final SurpriseActivity activity;

	GiftTouchListener(SurpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.lastTouchEvent = event;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (activity.startRect.contains(event.getX(), event.getY())) {
				activity.birthdaySurface.shareImage();
			} else if (activity.endRect.contains(event.getX(), event.getY())) {
				activity.mFinish();
			}
		}
		return true;
	}
}

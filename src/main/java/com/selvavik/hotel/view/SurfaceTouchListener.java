package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Before the gift opens, a tap on the surface starts the surprise as a shake does.
 */
final class SurfaceTouchListener implements View.OnTouchListener {
	final SurpriseActivity activity;

	SurfaceTouchListener(SurpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.lastTouchEvent = event;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.handler.post(activity.surpriseListener);
		}
		return true;
	}
}

package com.selvavik.hotel.view;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

/**
 * Main-thread side of the surprise: the open gift's buttons become touchable.
 */
final class SurpriseHandler extends Handler {
	static final int GIFT_OPENED = 1;
	final SurpriseActivity activity;

	SurpriseHandler(SurpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == GIFT_OPENED) {
			RectF[] rects = (RectF[]) msg.obj;
			activity.setRects(rects[0], rects[1]);
		}
	}
}

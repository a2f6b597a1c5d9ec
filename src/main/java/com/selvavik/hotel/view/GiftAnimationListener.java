package com.selvavik.hotel.view;

import android.graphics.RectF;
import android.os.Message;

import com.selvavik.hotel.animation.GiftAnimation;

/**
 * The open gift's buttons, handed from the render thread to the main thread.
 */
final class GiftAnimationListener implements GiftAnimation.Listener {
	final SurpriseActivity activity;

	GiftAnimationListener(SurpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGiftOpened(RectF shareRect, RectF acceptRect) {
		Message.obtain(activity.handler, SurpriseHandler.GIFT_OPENED, new RectF[]{shareRect, acceptRect}).sendToTarget();
	}
}

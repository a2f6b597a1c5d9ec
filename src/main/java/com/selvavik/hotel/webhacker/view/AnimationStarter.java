package com.selvavik.hotel.webhacker.view;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.selvavik.hotel.view.R;

/**
 * Makes the content view visible first, so the animation started on it can be seen.
 */
final class AnimationStarter implements Runnable {
	final HotelLoginActivity	activity;
	
	AnimationStarter(final HotelLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.contentView.setVisibility(View.VISIBLE);
		activity.contentView.startAnimation(AnimationUtils.loadAnimation(
				activity.asContext(),
				R.anim.activity_top2ori));
	}
}

package com.selvavik.hotel.webhacker.view;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

final class AnimationEndListener extends AnimationEndAdapter {
	final HotelLoginActivity	activity;
	
	AnimationEndListener(final HotelLoginActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Hides the content view when its animation ends, then lets the activity go on through
	 * afterAnimationEnd.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.contentView.setVisibility(View.INVISIBLE);
		HotelLoginActivity.afterAnimationEnd(activity);
	}
}

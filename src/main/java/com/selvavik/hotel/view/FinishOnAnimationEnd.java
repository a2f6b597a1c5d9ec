/*
 * Animator listener that finishes the wrapper activity when the attached animation ends, so the
 * activity closes after the animation has played.
 */
package com.selvavik.hotel.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

//处理动画结束
final class FinishOnAnimationEnd extends AnimatorListenerAdapter {
	
	final HotelDetailWrapActivity activity;
	
	@Override
	public void onAnimationEnd(Animator animation) {
		activity.finish();
	}
	
	FinishOnAnimationEnd(HotelDetailWrapActivity activity){
		super();
		this.activity = activity;
	}
	
}

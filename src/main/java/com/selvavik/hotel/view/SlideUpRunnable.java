/*
 * Runnable that reveals the wrapper's fragment content area by starting a bottom-to-top animation
 * on it and making it visible.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.AnimationUtils;

//Runnable类
final class SlideUpRunnable implements Runnable{
	final HotelDetailWrapActivity activity;
	@Override
	public void run() {
		activity.fragmentContent.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_bottom2top));
		activity.fragmentContent.setVisibility(View.VISIBLE);
	}
	
	SlideUpRunnable(HotelDetailWrapActivity activity){
		this.activity = activity;
	}
}

/*
 * Listener for HotelListHandler's message-2 slide-in animation. It sets the toolbar VISIBLE when
 * the animation ends, which also makes later 2 messages skip the slide.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener{
	final HotelListHandler handler;
	
	ShowAnimationListener(HotelListHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		handler.fragment.toolbar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

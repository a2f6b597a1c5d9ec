/*
 * Listener for HotelListHandler's message-3 slide-down animation. It sets the toolbar to GONE only
 * when the animation ends, so the view stays visible while it moves.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener{
	final HotelListHandler handler;
	
	HideAnimationListener(HotelListHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		handler.fragment.toolbar.setVisibility(View.GONE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

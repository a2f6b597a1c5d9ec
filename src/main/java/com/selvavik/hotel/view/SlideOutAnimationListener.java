package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutAnimationListener implements Animation.AnimationListener {
	final SearchBoxTouchListener parent;

	SlideOutAnimationListener(SearchBoxTouchListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Hides the title bar before clearing the animation, so the content does not snap back down.
	 * Setting inputMode stops the slide from running again.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		parent.activity.titleBar.setVisibility(View.GONE);
		parent.activity.contentMain.clearAnimation();
		parent.activity.inputMode = true;
		AdwordsActivity.showHistoryPopup(parent.activity);
	}
}

/*
 * Dismisses the login dialog only when its hide animation ends, so the dialog stays on screen for
 * the whole slide-out and fade.
 */
package com.selvavik.hotel.SixForFive;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HideAnimationEndListener extends AnimatorListenerAdapter {

	final SixForFiveLoginDialog dialog;

	HideAnimationEndListener(SixForFiveLoginDialog dialog) {
        super();
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		dialog.dismiss();
	}
}

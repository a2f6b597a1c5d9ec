/*
 * Slides the comment dialog's content view down into place over 300 ms, starting one full view
 * height above its final position, and makes it visible.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class DialogShowRunnable implements Runnable {
	final CommentDialog dialog;

	DialogShowRunnable(CommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// The start offset is minus the current height, so a 600-pixel view moves from y -600 to
		// 0.
		TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, -this.dialog.contentView.getHeight(), 0.0F);
		slideIn.setDuration(300L);
		this.dialog.contentView.startAnimation(slideIn);
		this.dialog.contentView.setVisibility(View.VISIBLE);
	}
}

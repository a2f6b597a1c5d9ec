/*
 * Runs when the comment dialog's hide animation ends. It sets the dialog's content view to GONE,
 * then asks the dialog to close its activity.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

final class DialogHideAnimationListener extends AnimationEndAdapter {
	final CommentDialog dialog;

	DialogHideAnimationListener(CommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.dialog.contentView.setVisibility(View.GONE);
		this.dialog.closeActivity();
	}
}

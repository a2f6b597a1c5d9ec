package com.selvavik.hotel.view.comment;

import android.view.View;

/**
 * Retry handler for the comment list's error view; it starts loading again.
 */
final class BackClickListener2 implements View.OnClickListener {
	final CommentActivity activity;

	BackClickListener2(CommentActivity paramCommentActivity) {
		this.activity = paramCommentActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.startLoading();
	}
}

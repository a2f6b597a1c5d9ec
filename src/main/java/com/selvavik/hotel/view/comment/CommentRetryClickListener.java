/*
 * Click handler for the error view's retry button; it restarts loading through the comment
 * activity's startLoading.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

final class CommentRetryClickListener implements View.OnClickListener {
	final CommentActivity activity;

	CommentRetryClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.startLoading();
	}
}

package com.selvavik.hotel.view.comment;

import android.view.View;

/**
 * Submit handler: uploads the photo, after which the comment itself is sent.
 */
final class CommitClickListener implements View.OnClickListener {
	final CommentCommitActivity activity;

	CommitClickListener(CommentCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.uploadImage();
	}
}

package com.selvavik.hotel.view.comment;

import android.view.View;

/**
 * Submit handler: uploads the photo, after which the comment itself is sent.
 */
final class CommitClickListener implements View.OnClickListener {
	final CommentCommitActivity activity;

	CommitClickListener(CommentCommitActivity paramCommentCommitActivity) {
		this.activity = paramCommentCommitActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.uploadImage();
	}
}

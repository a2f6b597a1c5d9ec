package com.selvavik.hotel.view.comment;

import android.view.View;

/**
 * Submit handler that delegates to CommentCommitActivity.submitComment.
 */
final class CommitClickListener implements View.OnClickListener {
	final CommentCommitActivity activity;

	CommitClickListener(CommentCommitActivity paramCommentCommitActivity) {
		this.activity = paramCommentCommitActivity;
	}

	@Override
	public final void onClick(View paramView) {
		CommentCommitActivity.submitComment(this.activity);
	}
}

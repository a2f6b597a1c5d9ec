package com.selvavik.hotel.view.comment;

import android.widget.CompoundButton;

final class UncheckLikeListener implements CompoundButton.OnCheckedChangeListener {
	final CommentCommitActivity activity;

	UncheckLikeListener(CommentCommitActivity paramCommentCommitActivity) {
		this.activity = paramCommentCommitActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		// Reacts only to becoming checked, then clears likeBox; being unchecked changes nothing.
		if (paramBoolean)
			this.activity.likeBox.setChecked(false);
	}
}

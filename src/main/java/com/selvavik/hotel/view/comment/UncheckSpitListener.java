package com.selvavik.hotel.view.comment;

import android.widget.CompoundButton;

final class UncheckSpitListener implements CompoundButton.OnCheckedChangeListener {
	final CommentCommitActivity activity;

	UncheckSpitListener(CommentCommitActivity paramCommentCommitActivity) {
		this.activity = paramCommentCommitActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		// Reacts only to becoming checked, then clears spitBox; being unchecked changes nothing.
		if (paramBoolean)
			this.activity.spitBox.setChecked(false);
	}
}

/*
 * Keeps two choices exclusive: when the watched box becomes checked, the activity's likeBox is
 * unchecked, and unchecking changes nothing.
 */
package com.selvavik.hotel.view.comment;

import android.widget.CompoundButton;

final class UncheckLikeListener implements CompoundButton.OnCheckedChangeListener {
	final CommentCommitActivity activity;

	UncheckLikeListener(CommentCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			this.activity.likeBox.setChecked(false);
	}
}

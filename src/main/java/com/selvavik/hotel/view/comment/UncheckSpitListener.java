/*
 * Keeps two choices exclusive: when the watched box becomes checked, the activity's spitBox is
 * unchecked, and unchecking changes nothing.
 */
package com.selvavik.hotel.view.comment;

import android.widget.CompoundButton;

final class UncheckSpitListener implements CompoundButton.OnCheckedChangeListener {
	final CommentCommitActivity activity;

	UncheckSpitListener(CommentCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			this.activity.spitBox.setChecked(false);
	}
}

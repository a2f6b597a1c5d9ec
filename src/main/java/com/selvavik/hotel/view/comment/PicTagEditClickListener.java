/*
 * Click handler that passes the tag edit activity to its static commitTags method.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

final class PicTagEditClickListener implements View.OnClickListener {
	final CommentPicTagEditActivity activity;

	PicTagEditClickListener(CommentPicTagEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommentPicTagEditActivity.commitTags(this.activity);
	}
}

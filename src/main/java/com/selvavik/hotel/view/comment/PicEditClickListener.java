/*
 * When clicked, runs PicCompressTask on the shared TaskExecutor, passing the edit activity both as
 * its owner and as the dialog context.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

import com.selvavik.hotel.task.TaskExecutor;

final class PicEditClickListener implements View.OnClickListener {
	final CommentPicEditActivity activity;

	PicEditClickListener(CommentPicEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TaskExecutor.getInstance().execute(new PicCompressTask(this.activity, this.activity));
	}
}

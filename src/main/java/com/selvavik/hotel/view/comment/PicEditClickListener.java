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
		// The returned instance is unused; execute is called statically.
		TaskExecutor.getInstance();
		PicCompressTask compressTask = new PicCompressTask(this.activity, this.activity);
		TaskExecutor.execute(compressTask);
	}
}

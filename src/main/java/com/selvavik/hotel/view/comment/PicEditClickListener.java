package com.selvavik.hotel.view.comment;

import android.view.View;

import com.selvavik.hotel.task.TaskExecutor;

final class PicEditClickListener implements View.OnClickListener {
	final CommentPicEditActivity activity;

	PicEditClickListener(CommentPicEditActivity paramCommentPicEditActivity) {
		this.activity = paramCommentPicEditActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// The returned instance is unused; execute is called statically.
		TaskExecutor.getInstance();
		PicCompressTask localPicCompressTask = new PicCompressTask(this.activity, this.activity);
		TaskExecutor.execute(localPicCompressTask);
	}
}

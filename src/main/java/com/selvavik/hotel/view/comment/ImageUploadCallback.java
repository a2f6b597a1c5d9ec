package com.selvavik.hotel.view.comment;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.R;

/**
 * Result handler for the photo upload; it never closes the activity.
 */
final class ImageUploadCallback implements TaskResultListener {
	final CommentCommitActivity activity;

	ImageUploadCallback(CommentCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object obj, AsyncDialogTask task, Exception exception) {
		BaseModel baseModel = (BaseModel) obj;
		// After the photo upload, stat 1 with a non-empty msg (the image address) goes on to submit
		// the comment. Otherwise ExceptionHandler reports the exception, falling back to
		// unknow_exception.
		if ((baseModel != null) && (baseModel.getStat() == 1) && (!TextUtils.isEmpty(baseModel.getMsg())))
			this.activity.commitComment(baseModel.getMsg());
		else
			ExceptionHandler.handleException(this.activity, exception, R.string.unknow_exception);
	}
}

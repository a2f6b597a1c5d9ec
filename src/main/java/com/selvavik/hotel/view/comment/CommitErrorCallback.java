package com.selvavik.hotel.view.comment;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.R;

/**
 * Result handler that only reports and never closes the activity.
 */
final class CommitErrorCallback implements TaskResultListener {
	final CommentCommitActivity activity;

	CommitErrorCallback(CommentCommitActivity paramCommentCommitActivity) {
		this.activity = paramCommentCommitActivity;
	}

	@Override
	public final void onTaskComplete(Object obj, AsyncDialogTask task, Exception paramException) {
		BaseModel baseModel = (BaseModel) obj;
		// The server message is shown only when stat is 1 and msg is non-empty. Otherwise
		// ExceptionHandler reports the exception, falling back to unknow_exception.
		if ((baseModel != null) && (baseModel.getStat() == 1) && (!TextUtils.isEmpty(baseModel.getMsg())))
			CommentCommitActivity.showMessage(this.activity, baseModel.getMsg());
		else
			ExceptionHandler.handleException(CommentCommitActivity.getMessageContext(this.activity), paramException, R.string.unknow_exception);
	}
}

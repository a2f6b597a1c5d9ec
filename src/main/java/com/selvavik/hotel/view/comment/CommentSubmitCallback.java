/*
 * Handles the result of sending a comment from CommentCommitActivity. A result with stat 1 shows a
 * success toast. Any other result, including null, lets ExceptionHandler report the exception,
 * with unknow_exception as the fallback message. Both paths then post a CommentCommitEvent on the
 * default EventBus and finish the activity, so listeners hear of the attempt either way.
 */
package com.selvavik.hotel.view.comment;

import com.selvavik.hotel.event.CommentCommitEvent;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class CommentSubmitCallback implements TaskResultListener {
	final CommentCommitActivity activity;

	CommentSubmitCallback(CommentCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object obj, AsyncDialogTask task, Exception exception) {
		BaseModel result = (BaseModel) obj;
		if ((result != null) && (result.getStat() == 1)) {
			ToastUtil.makeToast(this.activity, "评论成功!", ToastUtil.lengthShort).show();
			EventBus.getDefault().post(new CommentCommitEvent());
			this.activity.finish();
		} else {
			ExceptionHandler.handleException(this.activity, exception, R.string.unknow_exception);
			EventBus.getDefault().post(new CommentCommitEvent());
			this.activity.finish();
		}
	}
}

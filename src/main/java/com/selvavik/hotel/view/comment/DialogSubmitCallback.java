/*
 * Handles the reply to a comment sent from CommentDialog. Stat 1 logs
 * comment_dialog_submit_content, shows a success toast, posts an OrderCommentEvent on the default
 * EventBus and slides the dialog out. Another stat shows the server's msg as a long toast and
 * leaves the dialog open. A null result goes to ExceptionHandler.
 */
package com.selvavik.hotel.view.comment;

import com.selvavik.hotel.data2.OrderCommentEvent;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class DialogSubmitCallback implements TaskResultListener {
	final CommentDialog dialog;

	DialogSubmitCallback(CommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onTaskComplete(Object obj, AsyncDialogTask task, Exception exception) {
		BaseModel result = (BaseModel) obj;
		if (result != null)
			if (result.getStat() == 1) {
				EventLogger.onEvent("comment_dialog_submit_content");
				ToastUtil.makeToast(dialog, "评论成功", ToastUtil.lengthLong).show();

				EventBus.getDefault().post(new OrderCommentEvent());
				dialog.slideOut();
			} else {
				ToastUtil.makeToast(dialog, result.getMsg(), ToastUtil.lengthLong).show();
			}
		else
			ExceptionHandler.handleException(dialog, exception, true);
	}
}

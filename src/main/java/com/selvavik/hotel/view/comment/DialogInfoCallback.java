/*
 * Handles the CommentDialogInfo fetched before a comment dialog opens. With stat 1 it logs
 * comment_dialog_show, puts the info, hotel id and out id into the given intent, starts that
 * intent and applies an alpha show/dismiss transition. A non-null result with another stat only
 * shows a network toast. A null result goes to ExceptionHandler with the task's exception, and
 * nothing is started.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.CommentDialogInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

final class DialogInfoCallback implements TaskResultListener {
	final Intent intent;
	final String hotelId;
	final String outId;
	final Context context;

	DialogInfoCallback(Intent intent, String hotelId, String outId, Context context) {
		this.intent = intent;
		this.hotelId = hotelId;
		this.outId = outId;
		this.context = context;
	}

	@Override
	public final void onTaskComplete(Object obj, AsyncDialogTask task, Exception exception) {
		CommentDialogInfo commentDialogInfo = (CommentDialogInfo) obj;
		if (commentDialogInfo != null) {
			if (commentDialogInfo.getStat() == 1) {
				EventLogger.onEvent("comment_dialog_show");
				// These three extras are the only data handed to the started activity.
				this.intent.putExtra("commentInfo", commentDialogInfo);
				this.intent.putExtra("hotelId", this.hotelId);
				this.intent.putExtra("outId", this.outId);
				this.context.startActivity(this.intent);
				ActivityAnim.overrideTransition(this.context, R.anim.alpha_show, R.anim.alpha_dismiss);
			} else {
				ToastUtil.makeToast(this.context, "网络异常", ToastUtil.lengthShort).show();
			}
		} else
			ExceptionHandler.handleException(this.context, exception, true);
	}
}

/*
 * Confirm button handler for unbinding: it builds an AuthTokenTask with a progress message,
 * attaches WeChatUnbindResultCallback, closes the dialog and then submits the task.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.task.AuthTokenTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.widget.ButtonClickListener;

final class WeChatUnbindConfirmListener extends ButtonClickListener
{
	final MoreActivity activity;

	WeChatUnbindConfirmListener(MoreActivity moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AuthTokenTask authTokenTask = new AuthTokenTask(activity, "解绑中");
		authTokenTask.addResultListener(new WeChatUnbindResultCallback(this));
		dialog.dismiss();
		TaskExecutor.getInstance();
		TaskExecutor.execute(authTokenTask);
	}
}

package com.selvavik.hotel.view;

import com.selvavik.hotel.task.KeywordTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.widget.ListDialogBuilder;

/**
 * After the "send us an SMS" notice: closes it, opens the SMS composer with the server's number,
 * and marks the code to be checked when the user comes back.
 */
final class DelayedDialogTask implements Runnable {
	final PhoneVerifyActivity activity;
	final ListDialogBuilder dialog;

	DelayedDialogTask(PhoneVerifyActivity activity, ListDialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
		activity.resendPending = true;
		KeywordTask task = new KeywordTask(activity, activity.user.getPhone());
		task.addResultListener(new UpSmsComposeListener(activity, String.valueOf(MaskUtil.getTimestamp())));
		TaskExecutor.getInstance().execute(task);
	}
}

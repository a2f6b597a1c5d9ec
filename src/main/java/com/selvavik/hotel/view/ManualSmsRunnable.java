package com.selvavik.hotel.view;

import com.selvavik.hotel.task.KeywordTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.widget.ListDialogBuilder;

/**
 * After the "send us an SMS" notice: closes it, opens the SMS composer with the server's number,
 * and marks the code to be checked when the user comes back.
 */
final class ManualSmsRunnable implements Runnable {
	final VerifyCodeActivity activity;
	final ListDialogBuilder dialog;

	ManualSmsRunnable(VerifyCodeActivity activity, ListDialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
		activity.pendingResend = true;
		String phone = activity.mode == VerifyCodeActivity.MODE_PHONE ? activity.phone : activity.newPhone;
		KeywordTask task = new KeywordTask(activity, phone);
		task.addResultListener(new UpSmsComposeListener(activity, VerifyCodeActivity.buildSmsCode()));
		TaskExecutor.getInstance().execute(task);
	}
}

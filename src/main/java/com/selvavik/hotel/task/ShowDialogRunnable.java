/*
 * Posted by AsyncDialogTask.showDialogWithMessage. If the task still wants a dialog, it creates
 * one for the task's context when none exists, applies cancelable and the message, and shows it
 * unless it is already showing.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.widget.CustomProgressDialog;

final class ShowDialogRunnable implements Runnable {
	final AsyncDialogTask task;

	final String message;

	ShowDialogRunnable(AsyncDialogTask asynctask1, String s) {
		task = asynctask1;
		message = s;
	}

	public final void run() {
		if (task.showDialog) {
			if (task.dialog == null)
				task.dialog = new CustomProgressDialog(task.context, message, task);
			task.dialog.setCancelable(task.cancelable);
			task.dialog.setMessage(message);
			if (!task.dialog.isShowing())
				task.dialog.show();
		}
	}
}

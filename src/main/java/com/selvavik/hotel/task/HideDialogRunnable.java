/*
 * Posted by AsyncDialogTask.showDialogView; calls hideBackground on the task's dialog, which must
 * be set when this runs.
 */
package com.selvavik.hotel.task;

final class HideDialogRunnable implements Runnable {
	final AsyncDialogTask task;

	HideDialogRunnable(AsyncDialogTask asynctask1) {
		task = asynctask1;
	}

	public final void run() {
		task.dialog.hideBackground();
	}
}

/*
 * Posted by AsyncDialogTask.hideDialog; calls showBackground on the task's dialog, which must be
 * set when this runs.
 */
package com.selvavik.hotel.task;

final class CompleteDialogRunnable implements Runnable {
	final AsyncDialogTask task;

	CompleteDialogRunnable(AsyncDialogTask asynctask1) {
		task = asynctask1;
	}

	public final void run() {
		task.dialog.showBackground();
	}
}

/*
 * Runnable that creates the task's progress dialog and stores it on the task, where postResult
 * later dismisses it.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.CustomProgressDialog;

final class SearchProgressRunnable implements Runnable {
	
	final SearchHotelsTask task;
	
	SearchProgressRunnable(SearchHotelsTask task) {
		this.task = task;
	}

	public final void run() {
		this.task.progressDialog = new CustomProgressDialog(this.task.activity,
				"正在查找酒店...", this.task);
		this.task.progressDialog.show();
	}
}

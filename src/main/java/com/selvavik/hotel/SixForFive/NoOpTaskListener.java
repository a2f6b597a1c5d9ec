/*
 * Ignores the fetch result; refresh passes it so that fetchInfo has a listener while
 * SixForFiveInfoCallback stores the data.
 */
package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class NoOpTaskListener implements TaskResultListener {
	final SixForFiveManager manager;

	NoOpTaskListener(SixForFiveManager manager) {
        this.manager = manager;
	}

	@Override
	public final void onTaskComplete(Object obj, AsyncDialogTask task, Exception exception) {
	}

}

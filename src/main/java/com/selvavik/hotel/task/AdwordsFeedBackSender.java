/*
 * Runs an AdwordsFeedBackTask for one feedback record with showDialog turned off and hands it to
 * TaskExecutor. The attached FeedBackCallback ignores the outcome, so send returns at once with
 * nothing to report.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.AdwordsFeedBack;

public final class AdwordsFeedBackSender {

	Context context;
	AdwordsFeedBack feedBack;
	
	public AdwordsFeedBackSender(final Context context, final AdwordsFeedBack feedBack) {
		this.context = context;
		this.feedBack = feedBack;
	}
	
	public final void send() {
		final AdwordsFeedBackTask task = new AdwordsFeedBackTask(context, feedBack);
		task.showDialog = false;
		task.addCompleteListener(new FeedBackCallback(this));
		TaskExecutor.getInstance();
		TaskExecutor.execute(task);
	}
}

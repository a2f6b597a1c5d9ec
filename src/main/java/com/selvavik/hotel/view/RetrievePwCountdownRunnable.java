/*
 * Periodic tick that sends message 1 to the activity's countdownHandler once countdownSeconds is
 * zero or below, and message 0 otherwise.
 */
package com.selvavik.hotel.view;

final class RetrievePwCountdownRunnable implements Runnable {
	final UserRetrievePwActivity activity;

	public RetrievePwCountdownRunnable(UserRetrievePwActivity activity) { super(); this.activity = activity; }

	@Override
	public final void run() {
		if (activity.countdownSeconds <= 0) {
			activity.countdownHandler.sendEmptyMessage(1);
		} else {
			activity.countdownHandler.sendEmptyMessage(0);
		}
	}
}

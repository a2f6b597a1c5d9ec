/*
 * Periodic tick that sends message 1 to the activity's countdownHandler once countdown is zero or
 * below, and message 0 otherwise to show the next second.
 */
package com.selvavik.hotel.view;

final class CodeCountdownRunnable implements Runnable {
	final UserInfoNumberSettingActivity activity;

	public CodeCountdownRunnable(UserInfoNumberSettingActivity activity) { super(); this.activity = activity; }

	@Override
	public final void run() {
		if (activity.countdown <= 0) {
			activity.countdownHandler.sendEmptyMessage(1);
		} else {
			activity.countdownHandler.sendEmptyMessage(0);
		}
	}
}

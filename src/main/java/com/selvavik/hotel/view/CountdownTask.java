/*
 * One countdown tick: posts message 1 to the activity's handler once countdown is zero or below,
 * otherwise message 0.
 */
package com.selvavik.hotel.view;

final class CountdownTask implements Runnable {
	final PhoneVerificationActivity activity;

	public CountdownTask(PhoneVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.countdown <= 0) {
			this.activity.handler.sendEmptyMessage(1);
		} else {
			this.activity.handler.sendEmptyMessage(0);
		}
	}
}

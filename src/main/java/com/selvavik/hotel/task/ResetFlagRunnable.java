/*
 * Clears the manager's running flag, so PullLoopTask leaves its loop at the next check after
 * sleeping.
 */
package com.selvavik.hotel.task;

final class ResetFlagRunnable implements Runnable {
	
	final PullTaskManager manager;

	ResetFlagRunnable(final PullTaskManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void run() {
		manager.running.set(false);
	}
}

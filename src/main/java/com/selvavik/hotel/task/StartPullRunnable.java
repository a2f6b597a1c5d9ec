/*
 * Sets running and starts a new PullLoopTask on TaskExecutor unless the existing pullTask reports
 * status 1, in which case that task is left in place.
 */
package com.selvavik.hotel.task;

final class StartPullRunnable implements Runnable {
	
	final PullTaskManager manager;

	StartPullRunnable(final PullTaskManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void run() {
		manager.running.set(true);
		if(manager.pullTask == null || manager.pullTask.getStatus() != 1) {
			manager.pullTask = new PullLoopTask(manager);
			TaskExecutor.getInstance();
			TaskExecutor.execute(manager.pullTask);
		}
	}
}

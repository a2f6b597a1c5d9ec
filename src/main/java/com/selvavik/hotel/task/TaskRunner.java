package com.selvavik.hotel.task;

/**
 * Starts tasks on the app's task pool (TaskExecutor).
 */
public final class TaskRunner {

	/** Makes sure the app's task pool is there before tasks are started. */
	public static void reset() {
		TaskExecutor.getInstance();
	}

	public static void execute(PrioritizedRunnable task) {
		TaskExecutor.execute(task);
	}
}

/*
 * Runnable whose getPriority value, 0 or 1, picks the executor in TaskExecutor.execute.
 */
package com.selvavik.hotel.task;

public interface PrioritizedRunnable<Result> extends Runnable {

	public int getPriority();
}

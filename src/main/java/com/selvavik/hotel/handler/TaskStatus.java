package com.selvavik.hotel.handler;

/**
 * The states BaseTask.getStatus() reports to the older screens.
 */
public final class TaskStatus {
	/** Started and not yet finished. */
	public static final int RUNNING = 1;
	/** Finished. */
	public static final int FINISHED = 2;

	private TaskStatus() {
	}
}

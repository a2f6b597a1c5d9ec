package com.selvavik.hotel.view;

/**
 * What a task hands its result to on the main thread: the server's answer as text, or null when
 * the request failed.
 */
public abstract class TaskCallback<Result> {

	/** Whether only an explicit cancel ends the task. */
	public abstract boolean isManualCancelTask();

	/** Whether a failure counts as an expired login. */
	public abstract boolean isTokenError();

	/** Whether the result is dropped once the calling screen has gone. */
	public abstract boolean isAutoCancelTask();

	public abstract void onTaskFinished(Result data);
}

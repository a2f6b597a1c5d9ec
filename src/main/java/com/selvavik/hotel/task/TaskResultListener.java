/*
 * Callback for AsyncDialogTask results, called once from onPostExecute with the result, the task
 * and any exception from requestData.
 */
package com.selvavik.hotel.task;

public interface TaskResultListener<Result> {

	public abstract void onTaskComplete(Result result, AsyncDialogTask task, Exception exception);

}

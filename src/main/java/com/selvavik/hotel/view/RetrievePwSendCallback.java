/*
 * Handles the reply to the password SMS request on UserRetrievePwActivity. Stat 1 changes nothing
 * and leaves the countdown as it is. Another stat resets the countdown and toasts the server
 * message. A null result sends the task's error to ExceptionHandler.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class RetrievePwSendCallback implements TaskResultListener {
	final UserRetrievePwActivity activity;

	RetrievePwSendCallback(UserRetrievePwActivity activity) { super();  this.activity = activity; }

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		BaseModel baseModel = (BaseModel) result;
		activity.netContainer.hideError();
		if (baseModel != null) {
			if (baseModel.getStat() != 1) {
				activity.resetCountdown();
				ToastUtil.showToast(activity.asContext(), baseModel.getMsg());
			}
		} else {
			ExceptionHandler.handleException(activity.asContext(), error, 2131099732);
		}
	}
}

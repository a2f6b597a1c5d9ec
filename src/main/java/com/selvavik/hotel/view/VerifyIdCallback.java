package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The identity was checked: the next step asks for the new phone.
 */
final class VerifyIdCallback implements TaskResultListener {
	final ForgetPWD_verifyId activity;

	VerifyIdCallback(ForgetPWD_verifyId activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(Object data, AsyncDialogTask task, Exception error) {
		BaseModel result = (BaseModel) data;
		if (result == null) {
			ExceptionHandler.handleException(activity, error, R.string.unknow_exception);
		} else if (result.getStat() != 1) {
			ToastUtil.makeText(activity, result.getMsg()).show();
		} else {
			ForgetPWD_bindNewPhone.launch(activity, activity.identityEdit.getText(), activity.phoneEdit.getText());
		}
	}
}

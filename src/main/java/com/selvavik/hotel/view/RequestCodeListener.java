package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.protocol.model.VarifyPhone;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The SMS code was requested: the code screen opens for the phone, to log in (mode 0, the
 * default) or in the mode the phone screen was opened with.
 */
final class RequestCodeListener implements TaskResultListener {
	final PhoneLoginActivity activity;
	final String phone;

	RequestCodeListener(PhoneLoginActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onTaskComplete(Object data, AsyncDialogTask task, Exception error) {
		VarifyPhone result = (VarifyPhone) data;
		if (result == null) {
			ExceptionHandler.handleException(activity, error, R.string.unknow_exception);
		} else if (result.getStat() != 1) {
			ToastUtil.makeText(activity, result.getMsg()).show();
		} else {
			User user = new User();
			user.setPhone(phone);
			PhoneVerifyActivity.startVerifyWithMode(activity, user,
					activity.mode == 0 ? PhoneVerifyActivity.MODE_LOGIN : activity.mode);
		}
	}
}

package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The code was checked: on success the new password is on its way by SMS and every password
 * recovery screen closes; a wrong code is told and the screen stays.
 */
final class VerifyCodeResultListener implements TaskResultListener {
	final VerifyCodeActivity activity;

	VerifyCodeResultListener(VerifyCodeActivity activity) {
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
			ToastUtil.makeText(activity, activity.mode == VerifyCodeActivity.MODE_PHONE
					? "新密码已通过短信发送到您的手机" : "手机号已更换，新密码已通过短信发送到新手机").show();
			activity.sendResetFinished();
		}
	}
}

package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.LoginTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The send button: moves the logged-in user to the new phone with the code sent to it, as the
 * newer phone setting does (/user/v1/updatePhone).
 */
final class ChangePhoneSubmitListener implements View.OnClickListener, TaskResultListener {
	final ChangePhoneActivity activity;

	ChangePhoneSubmitListener(ChangePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ChangePhoneActivity.checkInput(activity)) {
			return;
		}
		LoginTask task = new LoginTask(activity, activity.verifyCodeEdit.getText().toString(),
				activity.phoneEdit.getText().toString(), false);
		task.addResultListener(this);
		TaskExecutor.getInstance().execute(task);
	}

	@Override
	public void onTaskComplete(Object data, AsyncDialogTask task, Exception error) {
		UserAuthResult result = (UserAuthResult) data;
		if (result == null) {
			ExceptionHandler.handleException(activity, error, R.string.unknow_exception);
		} else if (result.getStat() != 1) {
			ToastUtil.makeText(activity, result.getMsg()).show();
		} else {
			ToastUtil.makeText(activity, "手机号修改成功").show();
			activity.mFinish();
		}
	}
}

package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * "Next": has a recovery code sent to the phone (/user/v1/sendpasswordmsg) and opens the code
 * screen for it.
 */
final class NextStepListener implements View.OnClickListener, TaskResultListener {
	final ForgetPasswordActivity activity;
	String phone;

	NextStepListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ForgetPasswordActivity.checkPhoneInput(activity)) {
			return;
		}
		phone = activity.phoneEdit.getText().toString();
		AsyncDialogTask task = new AsyncDialogTask(activity, "正在发送验证码...") {
			@Override
			protected Object requestData() {
				return ProtocolApi.sendPasswordMsg(phone);
			}
		};
		task.addResultListener(this);
		TaskExecutor.getInstance().execute(task);
	}

	@Override
	public void onTaskComplete(Object data, AsyncDialogTask task, Exception error) {
		BaseModel result = (BaseModel) data;
		if (result == null) {
			ExceptionHandler.handleException(activity, error, R.string.unknow_exception);
		} else if (result.getStat() != 1) {
			ToastUtil.makeText(activity, result.getMsg()).show();
		} else {
			VerifyCodeActivity.startForPhone(activity, phone);
		}
	}
}

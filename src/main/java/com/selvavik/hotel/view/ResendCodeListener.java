package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.widget.CountdownButton;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The resend button, once its countdown is over: counts down again and has a new code sent, for
 * password recovery (/user/v1/sendpasswordmsg) or to the new phone of the logged-in user
 * (/user/v1/phoneauth2).
 */
final class ResendCodeListener implements View.OnClickListener, TaskResultListener {
	final VerifyCodeActivity verifyActivity;
	final ChangePhoneActivity changeActivity;

	ResendCodeListener(VerifyCodeActivity activity) {
		this.verifyActivity = activity;
		this.changeActivity = null;
	}

	ResendCodeListener(ChangePhoneActivity activity) {
		this.verifyActivity = null;
		this.changeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		final HuoliActivity activity = verifyActivity != null ? verifyActivity : changeActivity;
		final String phone;
		if (changeActivity != null) {
			phone = changeActivity.phoneEdit.getText().toString();
			if (!InputValidator.isPhoneNumber(phone)) {
				ToastUtil.makeText(activity, "请输入正确的手机号").show();
				return;
			}
		} else {
			phone = verifyActivity.mode == VerifyCodeActivity.MODE_PHONE ? verifyActivity.phone : verifyActivity.newPhone;
		}
		CountdownButton button = (CountdownButton) v;
		button.prepare();
		button.startCountdown();
		AsyncDialogTask task = new AsyncDialogTask(activity, "正在发送验证码...") {
			@Override
			protected Object requestData() {
				return changeActivity != null ? ProtocolApi.verifyUpdatedPhone(phone, null) : ProtocolApi.sendPasswordMsg(phone);
			}
		};
		task.addResultListener(this);
		TaskExecutor.getInstance().execute(task);
	}

	@Override
	public void onTaskComplete(Object data, AsyncDialogTask task, Exception error) {
		HuoliActivity activity = verifyActivity != null ? verifyActivity : changeActivity;
		BaseModel result = (BaseModel) data;
		if (result == null) {
			ExceptionHandler.handleException(activity, error, R.string.unknow_exception);
		} else if (result.getStat() != 1) {
			ToastUtil.makeText(activity, result.getMsg()).show();
		}
	}
}

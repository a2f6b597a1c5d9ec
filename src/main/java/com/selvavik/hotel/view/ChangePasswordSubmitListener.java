package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The send button: changes the password of the logged-in phone's account on the server
 * (/user/v1/changepassword) and keeps the new one.
 */
final class ChangePasswordSubmitListener implements View.OnClickListener, TaskResultListener {
	final ChangePasswordActivity activity;
	String newPassword;

	ChangePasswordSubmitListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ChangePasswordActivity.checkPasswords(activity)) {
			return;
		}
		final String account = PreferenceUtil.getString(activity, "phone", "");
		final String oldPassword = activity.oldPasswordEdit.getText().toString();
		newPassword = activity.newPasswordEdit.getText().toString();
		AsyncDialogTask task = new AsyncDialogTask(activity, "正在提交~") {
			@Override
			protected Object requestData() {
				return ProtocolApi.userChangePassword(account, oldPassword, newPassword);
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
			PreferenceUtil.setString(activity, "password", newPassword);
			ToastUtil.makeText(activity, "密码修改成功").show();
			activity.mFinish();
		}
	}
}

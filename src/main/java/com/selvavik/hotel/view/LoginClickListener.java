package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The login button: logs in with phone and password; the user's session, phone and password are
 * kept, and the login broadcast closes the login screens.
 */
final class LoginClickListener implements View.OnClickListener, TaskResultListener {
	final LoginActivity activity;
	String phone;
	String password;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loggingIn || !activity.validateInput()) {
			return;
		}
		activity.loggingIn = true;
		phone = activity.phoneField.getText().toString();
		password = activity.passwordField.getText().toString();
		AsyncDialogTask task = new AsyncDialogTask(activity, "正在登录...") {
			@Override
			protected Object requestData() {
				return ProtocolApi.userLogin(phone, password);
			}
		};
		task.addResultListener(this);
		TaskExecutor.getInstance().execute(task);
	}

	@Override
	public void onTaskComplete(Object data, AsyncDialogTask task, Exception error) {
		activity.loggingIn = false;
		UserAuthResult result = (UserAuthResult) data;
		if (result == null) {
			ExceptionHandler.handleException(activity, error, R.string.unknow_exception);
		} else if (result.getStat() != 1) {
			ToastUtil.makeText(activity, result.getMsg()).show();
		} else {
			PreferenceUtil.setString(activity, "phone", phone);
			PreferenceUtil.setString(activity, "password", password);
			AppConstants.updateToken(result.getToken(), true);
			AppConstants.updateUid(result.getUid());
			ToastUtil.makeText(activity, "登录成功").show();
			activity.sendLoginBroadcast();
		}
	}
}

package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Resets the password of the account of a phone with the SMS code sent to it; the server sends
 * the new password to the phone (/user/v1/resetpassword).
 */
public final class ResetPasswordTask extends AsyncDialogTask {
	final String phone;
	final String code;

	public ResetPasswordTask(Context context, String message, String account, String phone, String code,
			TaskResultListener listener, boolean autoSend) {
		super(context, message);
		this.phone = phone;
		this.code = code;
		addResultListener(listener);
	}

	public void executeTask(Void... params) {
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected Object requestData() {
		return ProtocolApi.resetPassword(phone, code);
	}
}

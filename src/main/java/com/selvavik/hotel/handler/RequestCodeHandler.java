package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Asks the server to send a login SMS code to a phone (/user/v1/phoneauth), with a picture code
 * when one was asked for. The kind and purpose name the code; the server has one login code.
 */
public final class RequestCodeHandler extends AsyncDialogTask {
	final String validateCode;
	String phone;

	public RequestCodeHandler(Context context, String message, String kind, String purpose, String validateCode) {
		super(context, message);
		this.validateCode = validateCode;
	}

	public void setListener(TaskResultListener listener) {
		addResultListener(listener);
	}

	public void start(String[] phones) {
		phone = phones[0];
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected Object requestData() {
		return ProtocolApi.verifyPhone(phone, validateCode);
	}
}

package com.selvavik.hotel.view;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;

/**
 * Checks that the ID card number is the one of the account of the old phone
 * (/user/v1/verifyid).
 */
final class VerifyIdTask extends AsyncDialogTask {
	final String idCard;
	final String phone;

	VerifyIdTask(ForgetPWD_verifyId activity, String message, String idCard, String phone, VerifyIdCallback callback) {
		super(activity, message);
		this.idCard = idCard;
		this.phone = phone;
		addResultListener(callback);
	}

	void start() {
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected Object requestData() {
		return ProtocolApi.verifyIdentity(idCard, phone);
	}
}

package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Moves the account of an old phone, proven by its ID card number, to a new phone with the SMS
 * code sent to the new one (/user/v1/resetphone).
 */
public final class ChangePhoneTask extends AsyncDialogTask {
	final String idCard;
	final String oldPhone;
	final String newPhone;
	final String code;

	public ChangePhoneTask(Context context, String idCard, String oldPhone, String newPhone, String code,
			TaskResultListener listener, boolean autoSend) {
		super(context, "正在验证...");
		this.idCard = idCard;
		this.oldPhone = oldPhone;
		this.newPhone = newPhone;
		this.code = code;
		addResultListener(listener);
	}

	public void executeTask(Void... params) {
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected Object requestData() {
		return ProtocolApi.resetPhone(idCard, oldPhone, newPhone, code);
	}
}

/*
 * Sends key with a null value to ProtocolApi.verifyUpdatedPhone and returns the reply as the task
 * result.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

/**
 * 验证手机号解绑任务
 */
public final class AccountTask extends AsyncDialogTask {

	String key, value;

	public AccountTask(final Context context, final String message, final String key) {
		super(context, message);
		this.key = key;
		// Nothing else in this class sets value, so verifyUpdatedPhone gets null as its second
		// argument.
		this.value = null;
	}

	@Override
	protected final Object requestData() {
		return ProtocolApi.verifyUpdatedPhone(key, value);
	}
}

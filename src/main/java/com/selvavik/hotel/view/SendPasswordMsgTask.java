/*
 * Background task that calls ProtocolApi.sendPasswordMsg for the given phone, with desc as the
 * dialog text. Any exception from that call propagates out of requestData to AsyncDialogTask.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class SendPasswordMsgTask extends AsyncDialogTask {
	final UserRetrievePwActivity activity;

	String phone;

	@Override
	protected final Object requestData() {
		return ProtocolApi.sendPasswordMsg(phone);
	}

	public SendPasswordMsgTask(UserRetrievePwActivity activity, Context context, final String desc, final String phone) {
		super(context, desc);
		this.activity = activity;
		this.phone = phone;
	}
}

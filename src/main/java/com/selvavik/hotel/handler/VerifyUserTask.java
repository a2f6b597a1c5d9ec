package com.selvavik.hotel.handler;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Gives the logged-in user's account the guest's name and, when typed, ID card
 * (/user/v1/kflq_setting, as the profile screens do); the callback gets the server's answer.
 */
public final class VerifyUserTask extends AsyncDialogTask<BaseModel> {
	final String name;
	final String idCard;

	public VerifyUserTask(Context context, String name, String idCard, String message, TaskResultListener<BaseModel> callback) {
		super(context, message == null ? "正在提交..." : message);
		this.name = name;
		this.idCard = idCard;
		addResultListener(callback);
	}

	public void execute() {
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected BaseModel requestData() {
		BaseModel result = ProtocolApi.updateSettings(new NameValue("name", name));
		if (result.getStat() == 1 && !TextUtils.isEmpty(idCard)) {
			result = ProtocolApi.updateSettings(new NameValue("idcard", idCard), new NameValue("cardType", 1));
		}
		return result;
	}
}

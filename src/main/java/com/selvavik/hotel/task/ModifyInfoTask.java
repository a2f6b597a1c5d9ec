/*
 * Sends name-value pairs to ProtocolApi.updateSettings and returns the reply. One constructor uses
 * a fixed progress message; the other takes one.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.protocol.ProtocolApi;

/**
 * 更新用户个人资料任务
 */
public final class ModifyInfoTask extends AsyncDialogTask {
	
	NameValue[] pairs;
	
	public ModifyInfoTask(final Context context, final NameValue... pairs) {
		super(context, "正在修改中....");
		this.pairs = pairs;
	}

	public ModifyInfoTask(final Context context, final String message, final NameValue... pairs) {
		super(context, message);
		this.pairs = pairs;
	}
	
	@Override
	protected final Object requestData() {
		BaseModel result = null;
		try {
			result = ProtocolApi.updateSettings(pairs);
		} catch (Exception e) {
			// The exception is only printed, not stored in exception, so a failure reaches the
			// caller as a null result.
			e.printStackTrace();
		}
		return result;
	}
}

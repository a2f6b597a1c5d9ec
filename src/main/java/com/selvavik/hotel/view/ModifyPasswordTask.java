/*
 * Background task, shown with a "正在提交~" progress dialog, that sends the old, new and confirmation
 * passwords through ProtocolApi.userModifyPassword. AsyncDialogTask calls requestData, which
 * returns the server's BaseModel. The result is null when the call throws, so a listener must
 * treat null as failure.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;

final class ModifyPasswordTask extends AsyncDialogTask { // 用户修改密码
	final UserRetrievePwActivity activity;

	private String oldPassword;
	private String newPassword;
	private String confirmPassword;

	public ModifyPasswordTask(UserRetrievePwActivity activity, Context context, final String oldPassword, final String newPassword,
	                          final String confirmPassword) {
		super(context, "正在提交~");
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
	}

	@Override
	protected final Object requestData() {
		return requestModifyPassword();
	}

	/**
	 * Every Exception is caught and only logged at debug level. Any failure therefore reaches the
	 * listener as a null result and not as a thrown error.
	 */
	private BaseModel requestModifyPassword() {
		BaseModel result = null;
		try {
			result = ProtocolApi.userModifyPassword(oldPassword, newPassword, confirmPassword);
		} catch (Exception e) {
			LogUtil.logDebug("e:", String.valueOf(e));
		}
		return result;
	}
}

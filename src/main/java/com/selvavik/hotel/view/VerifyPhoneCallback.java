/*
 * Handles the phone verification reply. A status of 1 with validateCode "1" opens AuthPic with the
 * phone number, and a status of 1 with any other code asks for a four-digit code. Any failure
 * stops the countdown, clears the code field, reports the error and logs a failure event.
 */
package com.selvavik.hotel.view;

import android.content.Intent;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.protocol.model.VarifyPhone;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class VerifyPhoneCallback implements TaskResultListener {
	final PhoneVerificationActivity activity;

	VerifyPhoneCallback(PhoneVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		VarifyPhone data = (VarifyPhone) result;
		if (data != null) {
			if (data.getStat() == 1) {
				if ("1".equals(data.validateCode)) {
					Intent intent = new Intent(this.activity, AuthPic.class);
					intent.putExtra("phoneNum", this.activity.phone);
					this.activity.startActivity(intent);
					return;
				}
				ToastUtil.makeToast(this.activity, "请输入4位数字短信验证码~", ToastUtil.lengthShort).show();
				return;
			}
			// Both failure paths reset the countdown and the code field in the same way before
			// reporting.
			this.activity.stopCountdown();
			this.activity.codeEdit.clearText();
			ToastUtil.showToast(this.activity, data.getMsg());
			EventLogger.onEvent("loginphone_failure");
			return;
		}
		this.activity.stopCountdown();
		this.activity.codeEdit.clearText();
		ExceptionHandler.handleException(this.activity, error, R.string.unknow_exception);
		EventLogger.onEvent("loginphone_failure");
	}
}

/*
 * Handles the phone verification reply for UserInfoNumberSettingActivity. Stat 1 with validateCode
 * "1" opens AuthPic with the activity's static phone value. Stat 1 with any other code only toasts
 * a request for the 4-digit SMS code. A null result or any other stat stops the countdown, clears
 * the code input, reports the problem and logs the loginphone_failure event.
 */
package com.selvavik.hotel.view;

import android.content.Intent;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.protocol.model.VarifyPhone;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class NumberSettingVerifyPhoneCallback implements TaskResultListener {
	final UserInfoNumberSettingActivity activity;

	NumberSettingVerifyPhoneCallback(UserInfoNumberSettingActivity activity) { super(); this.activity = activity; }

	@Override
	public final void onTaskComplete(Object data, AsyncDialogTask task, Exception error) {
		// The cast expects a VarifyPhone or null; any other type throws ClassCastException here.
		VarifyPhone feedback = (VarifyPhone) data;
		if (feedback != null) {
			if (feedback.getStat() == 1) {
				if ("1".equals(feedback.validateCode)) {
					Intent i = new Intent(activity, AuthPic.class);
					i.putExtra("phoneNum", UserInfoNumberSettingActivity.phone);
					activity.startActivity(i);
				} else {
					ToastUtil.makeToast(activity, "请输入4位数字短信验证码~", ToastUtil.lengthShort).display();
				}
			} else {
				UserInfoNumberSettingActivity.stopCountdown(activity);
				activity.codeInput.setText("");
				ToastUtil.showToast(activity, feedback.getMsg());
				EventLogger.onEvent("loginphone_failure");
			}
		} else {
			UserInfoNumberSettingActivity.stopCountdown(activity);
			activity.codeInput.setText("");
			// With no response object, the task's exception is handed to ExceptionHandler along
			// with the unknow_exception string resource.
			ExceptionHandler.handleException(activity, error, R.string.unknow_exception);
			EventLogger.onEvent("loginphone_failure");
		}
	}
}

/*
 * Handles the reply that supplies an SMS number and message text. On status 1 it fills the
 * verification stamp into the text and opens the SMS composer addressed to that number. Otherwise
 * it shows a toast with the server message or a default text.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.UpSmsResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.ToastUtil;

final class SendSmsCallback implements TaskResultListener {
	final PhoneVerificationActivity activity;

	SendSmsCallback(PhoneVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		UpSmsResult data = (UpSmsResult) result;
		if (data != null) {
			if (data.getStat() == 1) {
				String upnumber = data.getUpnumber();
				String content = data.getContent();
				// With status 1 but a missing number or text, nothing is shown and the method
				// returns.
				if (!(TextUtils.isEmpty(upnumber) || TextUtils.isEmpty(content))) {
					// For example, the content "code {{vcode}}" becomes "code " followed by the
					// value from getStampString.
					String msg = content.replace("{{vcode}}", PhoneVerificationActivity.getStampString());
					Uri uri = Uri.parse("smsto:" + upnumber);
					Intent intent = new Intent("android.intent.action.SENDTO", uri);
					intent.putExtra("sms_body", msg);
					try {
						// If no app can handle the SENDTO intent, the exception is only logged and
						// the user sees nothing.
						this.activity.startActivity(intent);
						return;
					} catch (Exception e) {
						LogUtil.logError("ViewUtility", "调用短信功能失败。" + e);
						return;
					}
				} else {
					return;
				}
			}
			String errorMessage = data.getMsg();
			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage = "处理失败，请稍后重试~";
			}
			ToastUtil.makeToast(this.activity, errorMessage, ToastUtil.lengthLong).show();
			return;
		}
		ExceptionHandler.handleException(this.activity, error, R.string.unknow_exception);
	}
}

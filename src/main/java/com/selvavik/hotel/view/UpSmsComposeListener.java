package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.UpSmsResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The server's number and text for an SMS the user sends to prove the phone: opens the SMS
 * composer with them, the text carrying the screen's code.
 */
final class UpSmsComposeListener implements TaskResultListener {
	final Activity activity;
	final String code;

	UpSmsComposeListener(Activity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onTaskComplete(Object data, AsyncDialogTask task, Exception error) {
		UpSmsResult result = (UpSmsResult) data;
		if (result == null) {
			ExceptionHandler.handleException(activity, error, R.string.unknow_exception);
		} else if (result.getStat() != 1 || TextUtils.isEmpty(result.getUpnumber()) || TextUtils.isEmpty(result.getContent())) {
			ToastUtil.makeText(activity, TextUtils.isEmpty(result.getMsg()) ? "处理失败，请稍后重试~" : result.getMsg()).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + result.getUpnumber()));
			intent.putExtra("sms_body", result.getContent().replace("{{vcode}}", code));
			activity.startActivity(intent);
		}
	}
}

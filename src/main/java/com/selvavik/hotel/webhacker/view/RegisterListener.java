package com.selvavik.hotel.webhacker.view;

import android.content.Intent;
import android.text.TextUtils;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.HttpTaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

/**
 * After the chain site's register action: on success the member is logged in on the chain, the
 * waiting screen is told and this one closes; otherwise the chain's message is shown.
 */
final class RegisterListener implements HttpTaskCallback {
	final HotelRegisterActivity activity;

	RegisterListener(HotelRegisterActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onResult(Map<String, Object> extras, AsyncDialogTask task, int status, String message) {
		if (status != 1) {
			ToastUtil.makeText(activity, TextUtils.isEmpty(message) ? "注册失败，请稍候重试~" : message).show();
			return;
		}
		ToastUtil.makeText(activity, TextUtils.isEmpty(message) ? "注册成功" : message).show();
		activity.sendBroadcast(new Intent("com.selvavik.hotel.webhacker.LOGIN_FINISH_ACTION").putExtra("type", activity.formType));
		activity.mFinish();
	}
}

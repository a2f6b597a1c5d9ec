/*
 * Handles the registration reply for UserRegisterActivity; the task delivers the raw JSON response
 * as a String, which is parsed with fastjson into RegisterResult. Stat 1 with a result returns
 * RESULT_OK, passing the card number and password as the username and password extras, then
 * finishes. Stat 2 toasts the server message and stays, while stat 3 toasts it and finishes. A
 * null or empty string toasts a generic server error.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.RegisterResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.CustomToast;
import com.selvavik.hotel.widget.ToastUtil;

final class RegisterCallback implements TaskResultListener { // 用户注册的回调

	final UserRegisterActivity activity;

	RegisterCallback(UserRegisterActivity activity) { super(); this.activity = activity; }

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		String userStr = (String) result;
		if (!TextUtils.isEmpty(userStr)) {
			RegisterResult registerResult = JSON.parseObject(userStr, RegisterResult.class);
			// Any other stat, or stat 1 with a null result, matches no branch and ends with no
			// toast and no finish.
			if (registerResult.getStat() == 1 && registerResult.result != null) {
				Intent result_intent = new Intent(activity, PhoneLoginCommitActivity.class);
				result_intent.putExtra("username", registerResult.result.cardno);
				result_intent.putExtra("password", registerResult.result.password);
				activity.setResult(Activity.RESULT_OK, result_intent);
				activity.finish();
			} else if (registerResult.getStat() == 2) {
				((CustomToast) ToastUtil.makeText(InnmallApp.getInstance(), registerResult.getMsg(), Toast.LENGTH_SHORT)).display();
			} else if (registerResult.getStat() == 3) {
				((CustomToast) ToastUtil.makeText(InnmallApp.getInstance(), registerResult.getMsg(), Toast.LENGTH_SHORT)).display();
				activity.finish();
			}
		} else {
			((CustomToast) ToastUtil.makeText(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT)).display();
		}
	}
}

/*
 * Handles the password reset result on UserRetrievePwActivity. It first hides the network error
 * view. Stat 1 toasts completion, returns RESULT_OK with the phone and new password as extras, and
 * finishes. Another stat toasts the server's message, and a null result toasts a generic server
 * error; both keep the screen open.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.CustomToast;
import com.selvavik.hotel.widget.ToastUtil;

final class RetrievePwResetCallback implements TaskResultListener {
	final UserRetrievePwActivity activity;
	final String phone, password;

	RetrievePwResetCallback(UserRetrievePwActivity activity, String phone, String password) { super();  this.activity = activity; this.phone = phone; this.password = password; }

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		BaseModel baseModel = (BaseModel) result;
		// Runs before any branch, so the error view is hidden whatever the outcome.
		activity.netContainer.hideError();
		if (baseModel != null) {
			if (baseModel.getStat() == 1) {
				((CustomToast) ToastUtil.makeText(InnmallApp.getInstance(), "密码修改完成~", Toast.LENGTH_SHORT)).display();
				// Used only as result data for the caller; UserInfoActivity is not started here.
				Intent intent_pw_success = new Intent(activity, UserInfoActivity.class);
				intent_pw_success.putExtra("phone", phone);
				intent_pw_success.putExtra("password", password);
				activity.setResult(Activity.RESULT_OK, intent_pw_success);

				activity.finish();
			} else {
				((CustomToast) ToastUtil.makeText(InnmallApp.getInstance(), baseModel.getMsg(), Toast.LENGTH_SHORT)).display();
			}
		} else {
			((CustomToast) ToastUtil.makeText(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT)).display();
		}
	}
}

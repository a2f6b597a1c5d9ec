/*
 * Handles PasswordChangeTask's BaseModel result on UserPasswordActivity. Stat 1 toasts completion,
 * returns RESULT_OK with the new password under "password" and finishes. Any other stat toasts the
 * server's message. A null result toasts a generic server error. In both of those cases the screen
 * stays open.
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

final class PasswordChangeCallback implements TaskResultListener { // 用户修改密码的回调

	final UserPasswordActivity activity;
	final String password;

	PasswordChangeCallback(UserPasswordActivity activity, String password) { super();  this.activity = activity; this.password = password; }

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		BaseModel userModel = (BaseModel) result;
		if (userModel != null) {
			if (userModel.getStat() == 1) {
				((CustomToast) ToastUtil.makeText(InnmallApp.getInstance(), "密码修改完成~", Toast.LENGTH_SHORT)).display();
				// The intent only carries data back to the caller that started this activity for a
				// result. UserInfoActivity is never launched from here.
				Intent intent_pw_success = new Intent(activity, UserInfoActivity.class);
				intent_pw_success.putExtra("password", password);
				activity.setResult(Activity.RESULT_OK, intent_pw_success);

				activity.finish();
			} else {
				((CustomToast) ToastUtil.makeText(InnmallApp.getInstance(), userModel.getMsg(), Toast.LENGTH_SHORT)).display();
			}
		} else {
			((CustomToast) ToastUtil.makeText(InnmallApp.getInstance(), "服务器出了点小错,请重试~", Toast.LENGTH_SHORT)).display();
		}
	}
}

/*
 * Handles the authentication reply before a WeChat login. A result with status 1 and a token shows
 * a toast, starts the WeChat login flow through WeChatShare and logs an event. Any other result
 * only shows a toast.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.WeChatShare;
import com.selvavik.hotel.widget.ToastUtil;

final class WechatLoginCallback implements TaskResultListener {
	final PhoneLoginCommitActivity activity;

	WechatLoginCallback(PhoneLoginCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		UserAuthResult data = (UserAuthResult) result;
		if (data == null || data.getStat() != 1 || TextUtils.isEmpty(data.getToken())) {
			String msg = "";
			if (data != null) {
				msg = data.getMsg();
			}
			// The server message is preferred; when it is empty or the result is null, the
			// exception handler supplies the text from the error.
			if (TextUtils.isEmpty(msg)) {
				msg = ExceptionHandler.handleException(this.activity, error, false);
			}
			ToastUtil.makeToast(this.activity, msg, ToastUtil.lengthShort).show();
			return;
		}
		ToastUtil.makeToast(this.activity, "启动微信中~", Toast.LENGTH_SHORT).show();
		WeChatShare.loginWithWeChat(this.activity);
		EventLogger.onEvent("loginwithwechat");
	}
}

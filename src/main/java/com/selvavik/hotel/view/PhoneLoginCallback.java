/*
 * Handles the phone login reply. A missing result, any status other than 1 or an empty token
 * counts as failure. On success it shows a toast, dismisses the task dialog and posts a successful
 * LoginEvent on the EventBus.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class PhoneLoginCallback implements TaskResultListener {
	final PhoneLoginCommitActivity activity;

	PhoneLoginCallback(PhoneLoginCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		UserAuthResult data = (UserAuthResult) result;
		if (data == null || data.getStat() != 1 || TextUtils.isEmpty(data.getToken())) {
			task.getDialog().dismiss();
			// A thrown error goes to the exception handler; otherwise the server message is shown,
			// or the unknown-error string when that message is empty.
			if (error != null) {
				ExceptionHandler.handleException(this.activity, error, R.string.unknow_exception);
			} else {
				String defMsg = data != null ? data.getMsg() : null;
				if (TextUtils.isEmpty(defMsg)) {
					defMsg = this.activity.getResources().getString(R.string.unknow_exception);
				}
				ToastUtil.makeToast(this.activity, defMsg, ToastUtil.lengthShort).show();
			}
			return;
		}
		ToastUtil.makeToast(this.activity, "登录成功~", ToastUtil.lengthShort).show();
		task.getDialog().dismiss();
		// Login mode 2 also starts an appointment search from the last known location before the
		// event is posted.
		if (this.activity.loginMode == 2) {
			InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
			this.activity.startAppointmentSearch(location);
		}
		de.greenrobot.event.EventBus.getDefault().post(new LoginEvent(true));
	}
}

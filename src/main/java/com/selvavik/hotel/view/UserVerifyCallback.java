package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The account took the guest's name (and ID card): the saved user gets them too and the order is
 * verified with it. A refusal shows the server's message.
 */
final class UserVerifyCallback implements TaskResultListener<BaseModel> {
	final OrderFormInputActivity activity;

	UserVerifyCallback(OrderFormInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(BaseModel result, AsyncDialogTask task, Exception e) {
		if (result == null) {
			ExceptionHandler.handleException(activity, e, R.string.unknow_exception);
		} else if (result.getStat() == 1) {
			User user = PreferenceUtil.getUser(activity);
			user.setName(activity.nameInput.getText().toString());
			String idCard = activity.identityInput.getText().toString();
			if (!TextUtils.isEmpty(idCard)) {
				user.setIdCard(idCard);
				user.setIdRequired(false);
			}
			PreferenceUtil.saveUser(activity, user);
			OrderFormInputActivity.verifyWithSavedUser(activity);
		} else {
			ToastUtil.makeText(activity, TextUtils.isEmpty(result.getMsg()) ? "出现错误，请稍后重试" : result.getMsg()).show();
		}
	}
}

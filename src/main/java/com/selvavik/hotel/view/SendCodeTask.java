package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Has a recovery code sent to the new phone (/user/v1/sendpasswordmsg) and opens the code screen
 * that moves the account there.
 */
final class SendCodeTask extends AsyncDialogTask {
	final ForgetPWD_bindNewPhone activity;
	final String newPhone;

	SendCodeTask(Context context, ForgetPWD_bindNewPhone activity) {
		super(context, "正在发送验证码...");
		this.activity = activity;
		this.newPhone = activity.phoneEdit.getText().toString();
	}

	public void execute() {
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected Object requestData() {
		return ProtocolApi.sendPasswordMsg(newPhone);
	}

	@Override
	protected void postResult(Object data) {
		BaseModel result = (BaseModel) data;
		if (result == null) {
			ExceptionHandler.handleException(activity, exception, R.string.unknow_exception);
		} else if (result.getStat() != 1) {
			ToastUtil.makeText(activity, result.getMsg()).show();
		} else {
			VerifyCodeActivity.startForPhoneChange(activity, activity.oldPhone, newPhone, activity.idCardNumber);
		}
	}
}

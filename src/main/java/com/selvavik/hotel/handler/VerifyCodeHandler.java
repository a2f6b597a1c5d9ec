package com.selvavik.hotel.handler;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.model.ResponseResult;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.PhoneVerifyActivity;

/**
 * Checks the SMS code of the code screen: logs the phone in with it and the typed name
 * (/user/v1/authphone, as the newer login does) and, in the order flow (mode 0, the default),
 * verifies the order (/order/v1/kflq_verify). The screen gets the result and whether the code
 * logged the user in.
 */
public final class VerifyCodeHandler extends AsyncDialogTask<ResponseResult> {
	final PhoneVerifyActivity activity;
	final User user;
	final String code;
	final Order order;
	int mode;
	boolean loggedIn;

	public VerifyCodeHandler(PhoneVerifyActivity activity, String message, User user, String code, Order order,
			boolean codeSent, boolean manually) {
		super(activity, message);
		this.activity = activity;
		this.user = user;
		this.code = code;
		this.order = order;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void start(Void[] params) {
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected ResponseResult requestData() {
		UserAuthResult auth = ProtocolApi.authPhone(code, user.getPhone(), user.getName(), null);
		if (auth.getStat() != 1) {
			return new ResponseResult(auth.getStat(), auth.getMsg(), null);
		}
		AppConstants.updateToken(auth.getToken(), true);
		AppConstants.updateUid(auth.getUid());
		loggedIn = true;
		if (mode == PhoneVerifyActivity.MODE_LOGIN || mode == PhoneVerifyActivity.MODE_UPDATE) {
			return new ResponseResult(auth.getStat(), auth.getMsg(), null);
		}
		OrderVerifyInfo info = ProtocolApi.verifyOrder(order);
		return new ResponseResult(info.getStat(), info.getMsg(), info);
	}

	@Override
	protected void postResult(ResponseResult result) {
		activity.onVerifyResult(result, exception, loggedIn);
	}
}

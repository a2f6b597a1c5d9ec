package com.selvavik.hotel.handler;

import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.VerifyResult;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.VarifyPhone;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.OrderFormInputActivity;

/**
 * The order form's guest check for a guest who is not logged in: has an SMS code sent to the typed
 * phone (/user/v1/phoneauth, as the phone login does). Sent is code 1 (verify the phone next);
 * a refusal is code 2 with the server's message.
 */
public final class LoadUserTask extends AsyncDialogTask<VerifyResult> {
	final OrderFormInputActivity activity;
	final User user;

	/** The order code is not part of the phone check. */
	public LoadUserTask(OrderFormInputActivity activity, String message, User user, String orderCode) {
		super(activity, message);
		this.activity = activity;
		this.user = user;
	}

	public void execute(Void[] params) {
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected VerifyResult requestData() {
		VarifyPhone sent = ProtocolApi.verifyPhone(user.getPhone(), null);
		return sent.getStat() == 1 ? new VerifyResult(1, null) : new VerifyResult(2, sent.getMsg());
	}

	@Override
	protected void postResult(VerifyResult result) {
		activity.onVerifyResult(user, result, exception);
	}
}

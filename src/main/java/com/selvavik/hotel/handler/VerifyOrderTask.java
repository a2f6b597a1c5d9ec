package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Verifies the order (/order/v1/kflq_verify, as the newer booking does) while a dialog with the
 * message shows; the callback gets the OrderVerifyInfo or the exception.
 */
public final class VerifyOrderTask extends AsyncDialogTask<OrderVerifyInfo> {
	final Order order;

	public VerifyOrderTask(Context context, String message, Order order, TaskResultListener<OrderVerifyInfo> callback) {
		super(context, message);
		this.order = order;
		addResultListener(callback);
	}

	public void execute(Void[] params) {
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected OrderVerifyInfo requestData() {
		return ProtocolApi.verifyOrder(order);
	}
}

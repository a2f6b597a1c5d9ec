package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Creates the order (/order/v1/kflq_create, as the newer confirm screen does) while a dialog with
 * the message shows; the callback gets the OrderCreateInfo or the exception.
 */
public final class CreateOrderTask extends AsyncDialogTask<OrderCreateInfo> {
	final Order order;

	public CreateOrderTask(Context context, String message, Order order, TaskResultListener<OrderCreateInfo> callback) {
		super(context, message);
		this.order = order;
		addResultListener(callback);
	}

	public void executeTask(Void[] params) {
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected OrderCreateInfo requestData() {
		return ProtocolApi.createOrder(order);
	}
}

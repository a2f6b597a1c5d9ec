/*
 * A dialog task whose request step cancels the stored order through ProtocolApi.cancelOrder and
 * returns that call's result.
 */
package com.selvavik.hotel.order;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class OrderRequestTask extends AsyncDialogTask {
	
	private Order order;

	public OrderRequestTask(Context context, String message, Order order) {
		super(context, message);
		this.order = order;
	}

	@Override
	protected final Object requestData() {
		return ProtocolApi.cancelOrder(order);
	}
}

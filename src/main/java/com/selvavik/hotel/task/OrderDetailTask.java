/*
 * Task that returns ProtocolApi.translateOrder for the order given to its constructor as the task
 * result.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.ProtocolApi;

public final class OrderDetailTask extends AsyncDialogTask {

	Order order;
	
	public OrderDetailTask(final Context context, final Order order) {
		super(context);
		this.order = order;
	}

	@Override
	protected final Object requestData() {
		return ProtocolApi.translateOrder(order);
	}
}

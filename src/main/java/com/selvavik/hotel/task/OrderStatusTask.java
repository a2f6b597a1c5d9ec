/*
 * Task that returns ProtocolApi.getPayOptions for the order given to its constructor as the task
 * result.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.ProtocolApi;

public final class OrderStatusTask extends AsyncDialogTask {

	Order order;
	
	public OrderStatusTask(final Context context, final Order order) {
		super(context);
		this.order = order;
	}

	@Override
	protected final Object requestData() {
		return ProtocolApi.getPayOptions(order);
	}
}

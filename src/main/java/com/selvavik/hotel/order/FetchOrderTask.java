/*
 * Background task that fetches an order's detail by id through ProtocolApi; text is passed on to
 * the AsyncDialogTask constructor.
 */
package com.selvavik.hotel.order;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 获取酒店订单
 */
public final class FetchOrderTask extends AsyncDialogTask {

	String orderId;

	@Override
	protected final Object requestData() {
		return ProtocolApi.getOrderDetail(orderId);
	}

	public FetchOrderTask(Context context, String text, String orderId) {
		super(context, text);
		this.orderId = orderId;
	}

}

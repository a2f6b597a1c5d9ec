package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.view.InnActivity;

/**
 * Asks for the WeChat red packet of an order (/user/v1/givemewxmoney); the result is a GivemoneyResult.
 */
public final class SixForFiveOrderTask extends AsyncDialogTask<GivemoneyResult> {
	final Order order;
	final int type;

	public SixForFiveOrderTask(InnActivity activity, Order order, int type) {
		super(activity);
		this.order = order;
		this.type = type;
	}

	@Override
	protected final GivemoneyResult requestData() {
		return ProtocolApi.giveWxMoney(order, type);
	}
}

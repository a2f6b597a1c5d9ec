/*
 * Dialog-backed async task whose requestData asks the protocol API for the balance of the card
 * number given at construction. The caller receives the result through the listeners it adds.
 */
package com.selvavik.hotel.balance;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 获取会员账户余额的异步任务
 */
public final class BalanceAmountTask extends AsyncDialogTask {
	private String cardNo;

	@Override
	protected final Object requestData() {
		return ProtocolApi.getBalanceAmount(cardNo);
	}

	public BalanceAmountTask(Context context, String cardNo) {
		super(context);
		this.cardNo = cardNo;
	}
}

/*
 * Dialog-backed async task that fetches the balance help text from the protocol API; it needs
 * nothing beyond the context.
 */
package com.selvavik.hotel.balance;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 余额获取说明异步任务
 */
public final class BalanceHelpTask extends AsyncDialogTask {

	@Override
	protected final Object requestData() {
		return ProtocolApi.getBalanceHelp();
	}

	public BalanceHelpTask(Context context) {
		super(context);
	}

}

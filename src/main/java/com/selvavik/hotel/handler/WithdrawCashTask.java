package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.model.UsersBalances;
import com.selvavik.hotel.protocol.ProtocolApi;

/**
 * Withdraws all the cash the user may take out: reads the wallet's balance, then asks for it.
 */
public final class WithdrawCashTask extends ListenerTask {

	public WithdrawCashTask(Context context, String message, TaskListener listener) {
		super(context, message, listener);
	}

	@Override
	protected Object request() {
		UsersBalances wallet = ProtocolApi.getWallet();
		if (wallet == null || wallet.getStat() != 1) {
			return wallet;
		}
		return ProtocolApi.withdraw(wallet.balance, wallet.uid);
	}
}

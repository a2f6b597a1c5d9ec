package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.handler.ListenerTask;
import com.selvavik.hotel.handler.TaskListener;
import com.selvavik.hotel.model.CashRecord;
import com.selvavik.hotel.model.UserBalanceDetail;
import com.selvavik.hotel.model.UserBalanceTrade;
import com.selvavik.hotel.model.UserCash;
import com.selvavik.hotel.model.UsersBalances;
import com.selvavik.hotel.protocol.ProtocolApi;

import java.math.BigDecimal;

/**
 * Loads the cash box from the user's wallet: its balance is the total and the withdrawable cash,
 * its credits are the income records and its debits add up to the cash withdrawn; the credits not
 * active yet are the pending records and add up to the pending cash.
 */
final class UserCashTask extends ListenerTask {

	UserCashTask(Context context, TaskListener listener) {
		super(context, context.getString(R.string.wait_content), listener);
	}

	@Override
	protected Object request() {
		UsersBalances wallet = ProtocolApi.getWallet();
		if (wallet == null) {
			return null;
		}
		UserCash cash = new UserCash();
		cash.setStatus(wallet.getStat());
		cash.setMessage(wallet.getMsg());
		if (wallet.getStat() == 1) {
			String balance = yuan(new BigDecimal(wallet.balance));
			cash.setTotalCash(balance);
			cash.setAvailableCash(balance);
			UserBalanceDetail detail = ProtocolApi.getBalanceDetail();
			BigDecimal withdrawn = BigDecimal.ZERO;
			if (detail != null && detail.change != null) {
				for (UserBalanceTrade trade : detail.change) {
					BigDecimal amount = new BigDecimal(trade.changeAmount);
					if (amount.signum() > 0) {
						cash.getIncomeRecords().add(new CashRecord(0, null, trade.changeDesc, trade.changeAmount, trade.time));
					} else {
						withdrawn = withdrawn.subtract(amount);
					}
				}
			}
			BigDecimal pending = BigDecimal.ZERO;
			if (detail != null && detail.pending != null) {
				for (UserBalanceTrade trade : detail.pending) {
					pending = pending.add(new BigDecimal(trade.changeAmount));
					cash.getPendingRecords().add(new CashRecord(0, null, trade.changeDesc, trade.changeAmount, trade.time));
				}
			}
			cash.setWaitCash(yuan(pending));
			cash.setWithdrawnCash(yuan(withdrawn));
		}
		return cash;
	}

	/** Whole yuan without decimals ("25.00" is "25"). */
	static String yuan(BigDecimal amount) {
		return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
	}
}

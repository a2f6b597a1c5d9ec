/*
 * Applies the balance request result to UserWalletActivity. Stat 1 stores the UsersBalances and
 * refreshes the balance view. Another stat shows the server message as an error. A null result
 * shows the message that ExceptionHandler derives from the task's error.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.UsersBalances;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class WalletBalanceCallback implements TaskResultListener {

	final UserWalletActivity activity;

	WalletBalanceCallback(UserWalletActivity activity) { super();  this.activity = activity; }

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		UsersBalances balances = (UsersBalances) result;
		if (balances != null) {
			if (balances.getStat() == 1) {
				// Stored before updateBalanceView runs; WalletWithdrawClickListener later reads
				// the balance string and uid from it.
				activity.balance = balances;
				UserWalletActivity.updateBalanceView(activity);
			} else {
				activity.showError(balances.getMsg());
			}
		} else
			activity.showError(ExceptionHandler.handleException(activity, error, false));
	}
}

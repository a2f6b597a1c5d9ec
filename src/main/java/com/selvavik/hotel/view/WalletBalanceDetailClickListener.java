/*
 * Click listener that logs the balance_detail event and then opens UserBalanceDetailActivity from
 * the wallet screen.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.log.EventLogger;

final class WalletBalanceDetailClickListener implements View.OnClickListener {
	final UserWalletActivity activity;

	WalletBalanceDetailClickListener(UserWalletActivity activity) { super(); this.activity = activity; }

	@Override
	public final void onClick(View view) {
		EventLogger.onEvent("balance_detail");
		UserBalanceDetailActivity.start(activity);
	}
}

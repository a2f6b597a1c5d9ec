/*
 * Click handler for the account page's left title button; it finishes that activity.
 */
package com.selvavik.hotel.balance;

import android.view.View;

final class ActivityFinishListener implements View.OnClickListener {
	
	final AccountDetailsActivity activity;
	
	ActivityFinishListener(AccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

/*
 * Load-more footer handler: it hides the footer while the request runs, increments pageIndex
 * before reading it, and loads that page with the current filter and a dialog.
 */
package com.selvavik.hotel.balance;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	
	final AccountDetailsActivity activity;
	
	LoadMoreClickListener(AccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.footerView.setVisibility(View.INVISIBLE);
		activity.loadBillings(activity.billingType, String.valueOf(++activity.pageIndex), true);
	}
}

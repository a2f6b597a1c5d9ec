/*
 * Pull-to-refresh handler that restarts the billing list from page 1 with the current filter. It
 * resets the page and footer, swaps in an empty list and notifies the adapter, then loads without
 * a dialog.
 */
package com.selvavik.hotel.balance;

import android.widget.ListView;

import com.selvavik.hotel.model.Billing;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshBase;

import java.util.ArrayList;

final class AccountRefreshListener implements com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListener<ListView> {
	
	final AccountDetailsActivity activity;
	
	AccountRefreshListener(AccountDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 1;
		activity.hideFooter();
		activity.billings = new ArrayList<Billing>();
		activity.adapter.notifyDataSetChanged();
		activity.loadBillings(activity.billingType, String.valueOf(activity.pageIndex), false);
	}
}

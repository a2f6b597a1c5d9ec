/*
 * Returns true for every group click, which tells ExpandableListView the click is handled, so
 * groups never expand or collapse on tap.
 */
package com.selvavik.hotel.balance;

import android.view.View;
import android.widget.ExpandableListView;

final class BillingGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final BillingDetailsActivity activity;
	
	BillingGroupClickListener(BillingDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}

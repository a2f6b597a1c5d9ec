/*
 * Click handler for the billing detail page's left title button; it finishes that activity.
 */
package com.selvavik.hotel.balance;

import android.view.View;

final class BillingBackClickListener implements View.OnClickListener {
	
	final BillingDetailsActivity activity;
	
	BillingBackClickListener(BillingDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

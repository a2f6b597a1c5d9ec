/*
 * Title tap handler that opens the filter popup and turns the title arrow to orientation 1 until
 * ArrowResetDismissListener sets it back.
 */
package com.selvavik.hotel.balance;

import android.view.View;

final class MoreMenuClickListener implements View.OnClickListener {
	
	final AccountDetailsActivity activity;
	
	MoreMenuClickListener(AccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMoreMenu();
		activity.updateArrowOrientation(1);
	}
}

/*
 * When the filter popup closes, this resets the title arrow to orientation 2, the value set in
 * onCreate, undoing the 1 set when the menu opens.
 */
package com.selvavik.hotel.balance;

import android.widget.PopupWindow;

final class ArrowResetDismissListener implements PopupWindow.OnDismissListener {
	
	final AccountDetailsActivity activity;
	
	ArrowResetDismissListener(AccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.updateArrowOrientation(2);
	}
}

/*
 * Dismiss listener for a search dialog; onDismiss takes no action, so dismissal has no side effect
 * here.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

final class SearchDismissListener implements DialogInterface.OnDismissListener {
	
	final HotelSearchActivity activity;
	
	SearchDismissListener(HotelSearchActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
	}
}

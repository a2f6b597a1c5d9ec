/*
 * The field named dialog holds an IntBox rather than a dialog, and the dismissed DialogInterface
 * itself is never read.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.SixForFive.IntBox;

/**
 * On dismiss, passes the held IntBox to the activity's showCoinDialog.
 */
final class SixForFiveDismissRetryListener implements DialogInterface.OnDismissListener {
	
	final HotelSearchActivity activity;
	final IntBox dialog;
	
	/**
	 * Both values are stored as given and used only when the dialog is dismissed.
	 */
	SixForFiveDismissRetryListener(HotelSearchActivity activity, IntBox dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onDismiss(DialogInterface dialogInterface) {
		this.activity.showCoinDialog(this.dialog);
		
	}
}

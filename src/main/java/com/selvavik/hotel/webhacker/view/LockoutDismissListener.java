package com.selvavik.hotel.webhacker.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

/**
 * Cancel button of the too-many-attempts dialog; it only dismisses the dialog.
 */
final class LockoutDismissListener extends ButtonClickListener {
	final AccountResponseHandler	owner;
	
	LockoutDismissListener(final AccountResponseHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

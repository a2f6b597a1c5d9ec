package com.selvavik.hotel.webhacker.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

/**
 * Retry button of the password warning dialog; it only dismisses the dialog.
 */
final class RetryDismissListener extends ButtonClickListener {
	final AccountResponseHandler	owner;
	
	RetryDismissListener(final AccountResponseHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

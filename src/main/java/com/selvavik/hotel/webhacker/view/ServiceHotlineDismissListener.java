package com.selvavik.hotel.webhacker.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

/**
 * Cancel button of the booking-hotline dialog; it only dismisses the dialog.
 */
final class ServiceHotlineDismissListener extends ButtonClickListener {
	final ServiceHotlineClickListener	owner;
	
	ServiceHotlineDismissListener(final ServiceHotlineClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

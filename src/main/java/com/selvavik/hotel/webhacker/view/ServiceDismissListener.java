package com.selvavik.hotel.webhacker.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

/**
 * Cancel button of ServiceCallClickListener's dialog; it only dismisses the dialog.
 */
final class ServiceDismissListener extends ButtonClickListener {
	final ServiceCallClickListener	owner;
	
	ServiceDismissListener(final ServiceCallClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

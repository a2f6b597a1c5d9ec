/*
 * Dials the number the user picked from the chooser, then closes the dialog. which indexes the
 * same array that was given to the dialog's items.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.DialogInterface;

final class PhoneDialListener implements DialogInterface.OnClickListener {
	
	PhoneDialListener(Context context, String[] phones) {
		this.context = context;
		this.phones = phones;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    ViewUtility.openDialer(context, phones[which]);
		dialog.dismiss();
	}
	
	final Context context;
	final String[] phones;
	
}

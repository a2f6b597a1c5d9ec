package com.selvavik.hotel.webhacker.view;

import android.content.DialogInterface;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.ButtonClickListener;

/**
 * Opens the dialer with the number captured when the dialog was built, not one re-read from
 * settings.
 */
final class ServiceCallListener extends ButtonClickListener {
	final ServiceCallClickListener	owner;
	final String					hotline;
	
	ServiceCallListener(final ServiceCallClickListener owner, final String hotline) {
		this.owner = owner;
		this.hotline = hotline;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		ViewUtility.openDialer(owner.activity, hotline);
	}
}

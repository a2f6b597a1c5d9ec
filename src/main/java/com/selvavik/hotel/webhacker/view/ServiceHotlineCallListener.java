package com.selvavik.hotel.webhacker.view;

import android.content.DialogInterface;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.ButtonClickListener;

/**
 * Dials the number captured when the booking-hotline dialog was built, without re-reading
 * settings.
 */
final class ServiceHotlineCallListener extends ButtonClickListener {
	final ServiceHotlineClickListener	owner;
	final String						hotline;
	
	ServiceHotlineCallListener(final ServiceHotlineClickListener owner, final String hotline) {
		this.owner = owner;
		this.hotline = hotline;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		ViewUtility.openDialer(owner.activity, hotline);
	}
}

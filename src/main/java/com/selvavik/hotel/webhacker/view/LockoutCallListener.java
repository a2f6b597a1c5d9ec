package com.selvavik.hotel.webhacker.view;

import android.content.DialogInterface;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.ButtonClickListener;

/**
 * Dials the number captured when the lockout dialog was built. The activity is reached through the
 * handler's owner.
 */
final class LockoutCallListener extends ButtonClickListener {
	final AccountResponseHandler	owner;
	final String					hotline;
	
	LockoutCallListener(final AccountResponseHandler owner, final String hotline) {
		this.owner = owner;
		this.hotline = hotline;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		ViewUtility.openDialer(owner.owner.activity, hotline);
	}
}

package com.selvavik.hotel.webhacker.view;

import android.view.View;

/**
 * Requests a new passcode image on every click.
 */
final class RefreshClickListener implements View.OnClickListener {
	final PasscodeView	passcodeView;
	
	RefreshClickListener(final PasscodeView passcodeView) {
		this.passcodeView = passcodeView;
	}
	
	@Override
	public final void onClick(View v) {
		passcodeView.refreshPasscode();
	}
}

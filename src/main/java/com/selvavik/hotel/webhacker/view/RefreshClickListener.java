package com.selvavik.hotel.webhacker.view;

import android.view.View;

/**
 * Requests a new passcode image on every click.
 */
final class RefreshClickListener implements View.OnClickListener {
	final PasscodeView	passcodeView;
	
	RefreshClickListener(final PasscodeView passcodeView2) {
		this.passcodeView = passcodeView2;
	}
	
	@Override
	public final void onClick(View v) {
		passcodeView.refreshPasscode();
	}
}

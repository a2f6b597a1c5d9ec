package com.selvavik.hotel.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the new password field sends the change, as the send button does.
 */
final class NewPasswordKeyListener implements View.OnKeyListener {
	final ChangePasswordActivity activity;

	NewPasswordKeyListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.sendButton.performClick();
		}
		return true;
	}
}

/*
 * Runnable that focuses the given phone input field and shows the soft keyboard for it, so that
 * the call can be posted to run later instead of at once.
 */
package com.selvavik.hotel.view;

import android.widget.EditText;

import com.selvavik.hotel.utility.ViewUtility;

final class ShowInputRunnable implements Runnable {
	final PhoneLoginCommitActivity activity;
	final EditText phoneInput;

	ShowInputRunnable(PhoneLoginCommitActivity phoneLoginCommitActivity, EditText editText) {
		this.activity = phoneLoginCommitActivity;
		this.phoneInput = editText;
	}

	@Override
	public final void run() {
		ViewUtility.focusAndShowKeyboard(this.activity, this.phoneInput);
	}
}

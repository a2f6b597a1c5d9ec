package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * The send button is enabled only while there is feedback text.
 */
final class SubmitEnableWatcher implements TextWatcher {

	private final Feedback feedback;
	private final Button submit;

	SubmitEnableWatcher(Feedback feedback, Button submit) {
		this.feedback = feedback;
		this.submit = submit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		submit.setEnabled(s.length() > 0);
	}
}

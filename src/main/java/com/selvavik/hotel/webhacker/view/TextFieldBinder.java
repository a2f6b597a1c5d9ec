package com.selvavik.hotel.webhacker.view;

import android.widget.EditText;

import com.selvavik.hotel.utility.CommonUtils;

/**
 * Writes each accepted value into the input field; a null value becomes empty text through
 * nullToEmpty.
 */
final class TextFieldBinder implements TextSink {
	final BaseFormActivity	activity;
	final EditText			input;
	
	TextFieldBinder(final BaseFormActivity activity, final EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public final void accept(final String value) {
		input.setText(CommonUtils.nullToEmpty(value));
	}
}

package com.selvavik.hotel.utility;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Sets up a one-line search field whose keyboard key searches.
 */
public final class EditTextUtil {

	private EditTextUtil() {
	}

	public static void configure(EditText editText) {
		editText.setMaxLines(1);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}
}

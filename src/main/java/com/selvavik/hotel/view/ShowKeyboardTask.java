package com.selvavik.hotel.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the focus in the feedback field and shows the keyboard.
 */
final class ShowKeyboardTask implements Runnable {

	private final FeedBackActivity activity;

	ShowKeyboardTask(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.inputEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.inputEdit, 0);
	}
}

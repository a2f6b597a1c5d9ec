package com.selvavik.hotel.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the focus in the feedback field and shows the keyboard.
 */
final class DelayedFocusTask implements Runnable {

	private final Feedback feedback;

	DelayedFocusTask(Feedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public void run() {
		feedback.feedbackEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) feedback.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(feedback.feedbackEdit, 0);
	}
}

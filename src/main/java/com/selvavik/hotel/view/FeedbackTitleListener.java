package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class FeedbackTitleListener implements View.OnClickListener {

	private final Feedback feedback;

	FeedbackTitleListener(Feedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onClick(View v) {
		feedback.finish();
	}
}

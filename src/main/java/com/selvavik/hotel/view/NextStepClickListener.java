package com.selvavik.hotel.view;

import android.view.View;

/**
 * The order form's next-step button.
 */
final class NextStepClickListener implements View.OnClickListener {
	final OrderFormInputActivity activity;

	NextStepClickListener(OrderFormInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		OrderFormInputActivity.onNextStep(activity);
	}
}

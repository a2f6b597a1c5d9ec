package com.selvavik.hotel.view;

import android.view.View;

/**
 * The remembered card's row: switches back to the full card form to use another card.
 */
final class SecondVouchClickListener implements View.OnClickListener {
	final VouchFormActivity activity;

	SecondVouchClickListener(VouchFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.secondVouchView.setVisibility(View.GONE);
		activity.bankFormView.setVisibility(View.VISIBLE);
	}
}

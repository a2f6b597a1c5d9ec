/*
 * Click listener that closes the given AdwordsActivity through its closeActivity method when the
 * bound view is tapped.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class AdwordsBackClickListener implements View.OnClickListener {
	final AdwordsActivity activity;

	AdwordsBackClickListener(AdwordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeActivity();
	}
}

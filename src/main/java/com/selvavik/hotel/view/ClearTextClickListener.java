/*
 * Clears the search box on click; when the box is already empty it first resets the hint to the
 * adwords hint string.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
	final AdwordsActivity activity;

	ClearTextClickListener(AdwordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (TextUtils.isEmpty(activity.searchEdit.getText())) {
			activity.searchEdit.setHint(activity.getString(R.string.adwords_hint));
		}
		activity.searchEdit.setText("");
	}
}

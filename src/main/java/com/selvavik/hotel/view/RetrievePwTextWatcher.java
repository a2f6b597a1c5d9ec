/*
 * Watches an input on UserRetrievePwActivity and enables getCodeButton only while the text is
 * non-empty. Empty text sets the theme-resolved inn_retrieve_text_color, the color the countdown
 * also uses, and disables the button. Non-empty text sets a fixed resource color and enables it.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selvavik.hotel.theme.resources.ThemeColorResolver;

final class RetrievePwTextWatcher implements TextWatcher {
	final UserRetrievePwActivity activity;

	RetrievePwTextWatcher(UserRetrievePwActivity activity) { super(); this.activity = activity; }

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {/* Empty body */}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Editing during a countdown can re-enable the button, because the handler disables it
		// again only on its next tick.
		if (TextUtils.isEmpty(s.toString())) {
			activity.getCodeButton.setTextColor(ThemeColorResolver.resolveColor(activity.asContext(), "inn_retrieve_text_color"));
			activity.getCodeButton.setEnabled(false);
		} else {
			activity.getCodeButton.setTextColor(activity.getResources().getColor(2131427534));
			activity.getCodeButton.setEnabled(true);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {/* Empty body */}
}

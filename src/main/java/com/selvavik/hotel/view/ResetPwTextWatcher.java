/*
 * Text watcher for UserRetrievePwActivity that enables submitView with one text color while the
 * watched text is non-empty. It disables the view with another color when the text is empty. Only
 * onTextChanged acts, and the byte argument of the package-private constructor is ignored.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ResetPwTextWatcher implements TextWatcher {
	final UserRetrievePwActivity activity;

	private ResetPwTextWatcher(UserRetrievePwActivity activity) { super(); this.activity = activity; }

	ResetPwTextWatcher(UserRetrievePwActivity activity, byte ignored) { this(activity); }

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {/* Empty body */}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// The sequence passed in already holds the changed text, so deleting the last character
		// disables submitView at once.
		if (TextUtils.isEmpty(s.toString())) {
			activity.submitView.setTextColor(activity.getResources().getColor(2131427535));
			activity.submitView.setEnabled(false);
		} else {
			activity.submitView.setTextColor(activity.getResources().getColor(2131427534));
			activity.submitView.setEnabled(true);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {/* Empty body */}
}

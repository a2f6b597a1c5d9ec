/*
 * Text watcher for UserInfoNumberSettingActivity whose three callbacks all have empty bodies, so
 * attaching it changes nothing. The package-private constructor ignores its byte argument and
 * calls the private one.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextWatcher;

final class VerifyCodeTextWatcher implements TextWatcher {
	final UserInfoNumberSettingActivity activity;

	private VerifyCodeTextWatcher(UserInfoNumberSettingActivity activity) { super(); this.activity = activity; }

	VerifyCodeTextWatcher(UserInfoNumberSettingActivity activity, byte ignored) { this(activity); }

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {/**Empty body.*/}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {/**Empty body.*/}

	@Override
	public final void afterTextChanged(Editable editable) {/* Empty body. */}
}

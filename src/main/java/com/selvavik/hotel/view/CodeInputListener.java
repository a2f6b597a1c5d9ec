/*
 * Submits the verification code as soon as the grid input holds exactly four characters; for
 * example "123" does nothing and "1234" calls submitCode.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.widget.grideditview.OnTextChangedListener;

final class CodeInputListener implements OnTextChangedListener {
	final PhoneVerificationActivity activity;

	CodeInputListener(PhoneVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(String value) {
		if (!TextUtils.isEmpty(value) && value.length() == 4) {
			this.activity.submitCode(value);
		}
	}
}

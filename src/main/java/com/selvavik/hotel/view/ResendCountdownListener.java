package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.handler.RequestCodeHandler;

/**
 * The resend button of the code screen, once its countdown is over: counts down again and has a
 * new code sent to the phone.
 */
final class ResendCountdownListener implements View.OnClickListener {
	final PhoneVerifyActivity activity;

	ResendCountdownListener(PhoneVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendAgainButton.prepare();
		activity.sendAgainButton.startCountdown();
		new RequestCodeHandler(activity, "正在请求发送验证码...", "0", "login", null)
				.start(new String[]{activity.user.getPhone()});
	}
}

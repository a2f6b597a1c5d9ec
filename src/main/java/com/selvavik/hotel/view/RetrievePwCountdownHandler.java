/*
 * Runs the resend countdown for UserRetrievePwActivity, fed by RetrievePwCountdownRunnable.
 * Message 0 disables getCodeButton, shows the formatted remaining seconds in the theme-resolved
 * inn_retrieve_text_color, and decrements countdownSeconds. Message 1 re-enables the button,
 * restores its label and fixed color, and shuts down countdownExecutor.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.theme.resources.ThemeColorResolver;

final class RetrievePwCountdownHandler extends Handler {
	final UserRetrievePwActivity activity;

	RetrievePwCountdownHandler(UserRetrievePwActivity activity) { super(); this.activity = activity; }

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				//发送验证码
				activity.getCodeButton.setEnabled(false);
				String time = String.format(activity.getString(2131099719, activity.countdownSeconds));
				activity.getCodeButton.setTextColor(ThemeColorResolver.resolveColor(activity.asContext(), "inn_retrieve_text_color"));
				activity.getCodeButton.setText(time);
				// The decrement comes after display. Example: starting at 3, the button shows 3, 2
				// and 1, then the runnable sees 0 and sends message 1.
				activity.countdownSeconds--;
				break;
			case 1:
				//恢复发送验证码按钮
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setTextColor(activity.getResources().getColor(2131427534));
				activity.getCodeButton.setText(activity.getString(2131099720));
				activity.countdownExecutor.shutdown();
				break;
		}
	}
}

/*
 * Runs the countdown steps that CodeCountdownRunnable posts, and updates fields it shares with
 * UserInfoNumberSettingActivity. Message 0 disables the send button, shows the remaining seconds
 * with the number styled apart from the following text, then decrements the activity's countdown.
 * Message 1 re-enables the button, resets its label, clears the tip and shuts down the activity's
 * countdownTimer.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

final class CodeCountdownHandler extends Handler {
	final UserInfoNumberSettingActivity activity;

	CodeCountdownHandler(UserInfoNumberSettingActivity activity) { super(); this.activity = activity; }

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				//发送验证码
				activity.sendCodeButton.setEnabled(false);
				String change = String.format(activity.getString(R.string.send_repeat_validCode, activity.countdown));
				SpannableString spanString = new SpannableString(change);
				// When the formatted text lacks the number, indexOf gives -1 and the whole text
				// gets one style. Example: with countdown 60, the digits "60" get inn_unver_text,
				// the text after them gets inn_ver_time_text, and any text before them gets no
				// span.
				int numStart = change.indexOf(String.valueOf(activity.countdown));
				int numEnd = numStart + String.valueOf(activity.countdown).length();
				if (numStart != -1) {
					spanString.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.inn_unver_text), numStart, numEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanString.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.inn_ver_time_text), numEnd, change.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					spanString.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.inn_ver_time_text), 0, change.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				activity.countdownTip.setText(spanString);

				// The decrement happens after display, so a countdown of 1 is still shown. The
				// runnable then sees 0 and sends message 1.
				activity.countdown--;
				break;
			case 1:
				//恢复发送验证码按钮
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setText("获取");
				activity.countdownTip.setText("");
				// Stops further ticks, so the runnable no longer posts messages once the button is
				// restored.
				activity.countdownTimer.shutdown();
				break;
		}
	}
}

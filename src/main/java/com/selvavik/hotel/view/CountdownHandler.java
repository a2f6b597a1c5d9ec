/*
 * Drives the resend-code button during a countdown. Message 0 disables the button, shows the
 * remaining seconds from activity.countdown and then decrements it. Message 1 restores the
 * clickable button text and calls shutdown on the activity's countdownExecutor. CountdownTask
 * chooses which message to send, so the counter is read there and written only here.
 */
package com.selvavik.hotel.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

final class CountdownHandler extends Handler {
	final PhoneVerificationActivity activity;

	CountdownHandler(PhoneVerificationActivity phoneVerificationActivity) {
		this.activity = phoneVerificationActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				// counting down: show the remaining seconds
				this.activity.sendCodeText.setBackgroundDrawable(new BitmapDrawable());
				this.activity.sendCodeText.setTextColor(this.activity.getResources().getColor(R.color.inn_ver_text));
				this.activity.sendCodeText.setEnabled(false);
				Object[] formatArgs = new Object[1];
				formatArgs[0] = Integer.valueOf(this.activity.countdown);
				String srcString = String.format(this.activity.getString(R.string.send_repeat_validCode, formatArgs));
				SpannableString spannable = new SpannableString(srcString);
				// Finds where the number first appears in the formatted text; when it is absent,
				// the whole text gets the time style below.
				int start = srcString.indexOf(new StringBuilder(String.valueOf(this.activity.countdown)).toString());
				int end = new StringBuilder(String.valueOf(this.activity.countdown)).toString().length();
				if (start != -1) {
					// Exclusive at both ends, so text typed at either edge is not styled.
					spannable.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.inn_unver_text), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.inn_ver_time_text), end, srcString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					spannable.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.inn_ver_time_text), 0, srcString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				this.activity.sendCodeText.setText(spannable);
				// The decrement comes after the display, so the first tick shows the starting
				// value; with countdown at 60 the text shows 60 and the field becomes 59.
				this.activity.countdown--;
				break;
			}
			case 1:
				// countdown finished: allow sending the code again
				this.activity.sendCodeText.setBackgroundResource(R.drawable.inn_blue_frame_bg);
				this.activity.sendCodeText.setTextColor(this.activity.getResources().getColor(R.color.inn_unver_text));
				this.activity.sendCodeText.setEnabled(true);
				this.activity.sendCodeText.setText(this.activity.getString(R.string.send_validCode));
				this.activity.countdownExecutor.shutdown();
				break;
			default:
				break;
		}
	}
}

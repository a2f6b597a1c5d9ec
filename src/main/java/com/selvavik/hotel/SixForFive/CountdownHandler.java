/*
 * Turns countdown ticks from CountdownTickRunnable into button updates for SixForFiveLoginDialog
 * on the Looper this Handler was built on, so the views never change from the executor thread.
 */
package com.selvavik.hotel.SixForFive;

import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.view.R;

final class CountdownHandler extends Handler {

	final SixForFiveLoginDialog dialog;

	CountdownHandler(SixForFiveLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			// Shows the value before the decrement, so a countdown started at 60 displays 60 down
			// to 1.
			case 0:
				dialog.codeSendButton.setEnabled(false);
				Object[] params = new Object[] {
						dialog.countdownSeconds
				};
				String repeatMsg = String.format(dialog.getContext().getString(R.string.send_repeat_validCode,params));
				dialog.codeSendButton.setText(repeatMsg);
				dialog.countdownSeconds--; // 把时间改变
				break;
			case 1:
				dialog.codeSendButton.setEnabled(true);
				dialog.codeSendButton.setText("获取验证码");
				dialog.countdownExecutor.shutdown();
				break;
		}

	}
}

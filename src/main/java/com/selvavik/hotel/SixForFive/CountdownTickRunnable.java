/*
 * Runs once a second on the dialog's executor thread and only posts messages, leaving all view
 * changes to the handler.
 */
package com.selvavik.hotel.SixForFive;

final class CountdownTickRunnable implements Runnable {

	final SixForFiveLoginDialog dialog;

	public CountdownTickRunnable(SixForFiveLoginDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if(dialog.countdownSeconds <= 0)
			dialog.handler.sendEmptyMessage(1); // 关闭倒计时
		else
			dialog.handler.sendEmptyMessage(0); // 发送消息改变时间
	}
}

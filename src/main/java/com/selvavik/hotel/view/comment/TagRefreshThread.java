package com.selvavik.hotel.view.comment;

import android.app.Activity;

/*
 * 刷新标签图片
 */
final class TagRefreshThread extends Thread {
	final CustomTagImageView view;

	TagRefreshThread(CustomTagImageView view) {
		this.view = view;
	}

	/**
	 * The counter rises by 5 per 5 ms sleep and passes 10 after three steps, so the view is
	 * invalidated about every 15 ms. The loop ends once the view's activity finishes, or when the
	 * thread is interrupted.
	 */
	@Override
	public final void run() {
		int i = 0;
		while (!((Activity) view.getContext()).isFinishing()) {
			if (i > 10) {
				view.postInvalidate();
				i = 0;
				continue;
			}
			try {
				TagRefreshThread.sleep(5L);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			i += 5;
		}
	}
}

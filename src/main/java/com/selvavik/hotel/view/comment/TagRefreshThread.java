package com.selvavik.hotel.view.comment;

/*
 * 刷新标签图片
 */
final class TagRefreshThread extends Thread {
	final CustomTagImageView view;

	TagRefreshThread(CustomTagImageView paramView) {
		this.view = paramView;
	}

	/**
	 * The counter rises by 5 per 5 ms sleep and passes 10 after three steps, so the view is
	 * invalidated about every 15 ms. The loop has no exit, and an interrupt is only printed.
	 */
	@Override
	public final void run() {
		int i = 0;
		while (true) {
			if (i > 10) {
				view.postInvalidate();
				i = 0;
				continue;
			}
			try {
				TagRefreshThread.sleep(5L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
			i += 5;
		}
	}
}

package com.selvavik.hotel.model;

import android.view.View;

/**
 * 重试: 面板切换为加载状态, 再交给外面的监听器.
 */
final class RetryClickListener implements View.OnClickListener {

	final NetBaseContainer container;
	final View.OnClickListener listener;

	RetryClickListener(NetBaseContainer container, View.OnClickListener listener) {
		this.container = container;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		container.showLoading();
		listener.onClick(v);
	}
}

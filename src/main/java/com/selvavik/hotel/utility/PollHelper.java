package com.selvavik.hotel.utility;

import android.content.Context;
import android.os.Handler;

/**
 * Runs a callback on the main thread every minute between start() and stop().
 */
public final class PollHelper implements Runnable {

	static final int INTERVAL = 60 * 1000;

	private final Handler handler;
	private final Runnable callback;

	public PollHelper(Context context, Runnable callback) {
		this.handler = new Handler(context.getMainLooper());
		this.callback = callback;
	}

	public void start() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, INTERVAL);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		callback.run();
		handler.postDelayed(this, INTERVAL);
	}
}

package com.selvavik.hotel.handler;

import android.content.Context;

/**
 * Runs the callback's work in the background behind a wait dialog, then hands its result to the
 * callback.
 */
public final class WaitTask extends ListenerTask {

	/** The work to wait for, and what to do with its result. */
	public interface Callback extends TaskListener {
		Object run() throws Exception;
	}

	private final Callback callback;

	public WaitTask(Context context, String message, Callback callback) {
		super(context, message, callback);
		this.callback = callback;
	}

	public void setCancelable(boolean cancelable) {
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	@Override
	protected Object request() throws Exception {
		return callback.run();
	}
}

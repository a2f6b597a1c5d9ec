package com.selvavik.hotel.handler;

import android.content.Context;

/**
 * Loads the cached data when the map screen starts, then runs the listener on the main thread.
 */
public final class DataLoadTask extends DataRefreshTask {
	Runnable listener;

	public DataLoadTask(Context context) {
		super(context, null);
	}

	public final void setListener(Runnable listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (listener != null)
			listener.run();
	}
}

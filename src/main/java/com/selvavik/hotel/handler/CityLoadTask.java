package com.selvavik.hotel.handler;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.BaseTask;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.task.TaskExecutor;

/**
 * Asks the server for the city the device is in (/city/locate); the listener gets its JSON text,
 * or null with the error.
 */
public final class CityLoadTask extends BaseTask<String> {
	final ResultCallback<String> listener;
	Exception error;

	public CityLoadTask(ResultCallback<String> listener) {
		this.listener = listener;
	}

	public final void execute() {
		TaskExecutor.execute(this);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground() {
		try {
			return ProtocolApi.locateCity();
		} catch (Exception e) {
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		listener.onResult(result, error);
	}
}

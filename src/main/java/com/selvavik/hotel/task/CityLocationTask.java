package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.view.TaskCallback;

/**
 * Asks the server for the city the device is in; the callback gets the city as JSON text.
 */
public final class CityLocationTask extends AsyncDialogTask<String> {

	TaskCallback<String> callback;

	public CityLocationTask(Context context) {
		super(context);
	}

	public final void setCallback(TaskCallback<String> callback) {
		this.callback = callback;
		setCheckActivity(callback.isAutoCancelTask());
	}

	@Override
	protected final String requestData() {
		return ProtocolApi.locateCity();
	}

	@Override
	protected final void postResult(String result) {
		if (callback != null) {
			callback.onTaskFinished(result);
		}
	}
}

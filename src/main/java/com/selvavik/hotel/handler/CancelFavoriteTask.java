package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Takes a hotel, given by its key, out of the user's favourites, behind a progress dialog.
 */
public final class CancelFavoriteTask extends ListenerTask {

	private final String hotelKey;

	public CancelFavoriteTask(Context context, String message, int type, String hotelKey, String secondKey,
			String unused1, String unused2, String unused3, final TaskResultListener callback) {
		super(context, message, new TaskListener() {
			@Override
			public void onStart2() {
			}

			@Override
			public void onResult(Object result, Exception error) {
				callback.onTaskComplete(result, null, error);
			}
		});
		this.hotelKey = hotelKey;
	}

	@Override
	protected Object request() {
		return ProtocolApi.cancelFavorite(hotelKey);
	}
}

package com.selvavik.hotel.handler;

import android.content.Context;

/**
 * Refreshes the cached session data when the map screen comes back for a logged-in user.
 */
public final class RefreshTask extends DataRefreshTask {

	public RefreshTask(Context context) {
		super(context, null);
	}
}

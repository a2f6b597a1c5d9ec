/*
 * Obtains a device token through ProtocolApi.authDevice with short retries, and on success stores
 * the token and uid in AppConstants.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.ProtocolApi;

public final class TokenPollTask extends AsyncDialogTask {
	
	public TokenPollTask(final Context context) {
		super(context, false);
	}
	
	public TokenPollTask(final Context context, final String message) {
		super(context, message);
		// This constructor also clears checkActivity and showDialog, which the other constructor
		// leaves to the superclass.
		checkActivity = false;
		showDialog = false;
	}

	@Override
	protected final Object requestData() {
		return fetchToken();
	}
	
	private static UserAuthResult fetchToken() {
		UserAuthResult userAuthResult = null;
		int index = 0;
		// The loop allows ten attempts. Each attempt returns null at once if AppConstants.token is
		// already set, and a failed reply sleeps 200 ms. An exception skips the sleep and goes
		// straight to the next attempt.
		while (index++ < 10) {
			try {
				if(!TextUtils.isEmpty(AppConstants.token)) {
					return null;
				}
				userAuthResult = ProtocolApi.authDevice();
				if (userAuthResult != null && userAuthResult.getStat() == 1
						&& !TextUtils.isEmpty(userAuthResult.getToken())) {
					AppConstants.setToken(userAuthResult.getToken());
					AppConstants.updateUid(userAuthResult.getUid());
					return userAuthResult;
				}
				Thread.sleep(200);
			} catch (final Exception e) {
			}
		}
		return userAuthResult;
	}

}

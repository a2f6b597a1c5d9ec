/*
 * Calls ProtocolApi.unbindWx and, when the reply succeeds, stores its token and uid in
 * AppConstants before returning the reply.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.ProtocolApi;

public final class AuthTokenTask extends AsyncDialogTask {

	public AuthTokenTask(final Context context, final String message) {
		super(context, message);
	}

	@Override
	protected final Object requestData() {
		final UserAuthResult userAuthResult = ProtocolApi.unbindWx();
		// Both values are stored only when stat is 1 and token and uid are non-empty; any other
		// reply, including null, is returned untouched.
		if(userAuthResult != null && userAuthResult.getStat() == 1 && !TextUtils.isEmpty(userAuthResult.getToken())
				 && !TextUtils.isEmpty(userAuthResult.getUid())) {
			AppConstants.setToken(userAuthResult.getToken());
			AppConstants.updateUid(userAuthResult.getUid());
		}
		return userAuthResult;
	}
}

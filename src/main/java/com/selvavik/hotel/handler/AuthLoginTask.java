package com.selvavik.hotel.handler;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.ProtocolApi;

/**
 * Logs the user in with the Alipay user id and auth code the Alipay client started the app with;
 * the user's token is kept on success.
 */
public final class AuthLoginTask extends ListenerTask {

	final String alipayUserId;
	final String authCode;

	public AuthLoginTask(Context context, String alipayUserId, String authCode, TaskListener listener) {
		super(context, "登录中...", listener);
		this.alipayUserId = alipayUserId;
		this.authCode = authCode;
	}

	@Override
	protected Object request() throws Exception {
		UserAuthResult result = ProtocolApi.authAlipay(alipayUserId, authCode);
		if (result != null && result.getStat() == 1 && !TextUtils.isEmpty(result.getToken())) {
			AppConstants.setToken(result.getToken());
			AppConstants.updateUid(result.getUid());
		}
		return result;
	}
}

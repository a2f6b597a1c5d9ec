package com.selvavik.hotel.view;

import com.selvavik.hotel.handler.TaskListener;
import com.selvavik.hotel.model.UserAuthResult;

/**
 * After the Alipay login the start goes on; without a login a device token is asked for.
 */
final class AuthLoginCallback implements TaskListener {

	private final Main main;

	AuthLoginCallback(Main main) {
		this.main = main;
	}

	@Override
	public void onStart2() {
	}

	@Override
	public void onResult(Object result, Exception error) {
		UserAuthResult auth = (UserAuthResult) result;
		if (auth == null || auth.getStat() != 1) {
			main.refreshTokenIfNeeded();
		}
		main.finishGuide(main.preferences);
	}
}

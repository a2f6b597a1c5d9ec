/*
 * Logs in through ProtocolApi.authPhone with optional retries. On success it stores the token,
 * then fetches the user and saves it when its stat is 1.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.exception.WrongPWDException;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.utility.PrefsUtil;

/**
 * 登陆任务
 */
public final class LoginRetryTask extends AsyncDialogTask {
	
	String account, password, code, extra;
	boolean retry;
	
	public LoginRetryTask(final Context context, final String account, final String password, final boolean retry) {
		super(context);
		this.account = account;
		this.password = password;
		this.code = null;
		this.extra = null;
		this.retry = retry;
	}

	@Override
	protected final Object requestData() throws InterruptedException {
		UserAuthResult result = null;
		int retryCount = 0;
		while (true) {
			try {
				result = ProtocolApi.authPhone(account, password, code, extra);
				if (result != null && result.getStat() == 1
						&& !TextUtils.isEmpty(result.getToken())) {
					AppConstants.updateToken(result.getToken(), false);
					final User user = ProtocolApi.getUser();
					if(user != null && user.getStat() == 1) {
						PrefsUtil.saveUser(user);
						AppConstants.updateUid(user.getUid());
					}
					return result;
				}
				// only a missing result or status 901 is tried again
				if (result != null && result.getStat() != 901) {
					// Reached for stat 1 with an empty token, and for any stat other than 901.
					return result;
				}
			} catch (final Exception e) {
				// The inherited exception field is not cleared by later attempts; a
				// WrongPWDException ends the task with null at once.
				exception = e;
				if(e instanceof WrongPWDException) {
					return null;
				}
			}
			retryCount++;
			// With retry set there are at most six attempts; for example, six 901 replies return
			// the last one after five sleeps of 1.5 s each.
			if (!retry || retryCount == 6) {
				return result;
			}
			Thread.sleep(1500);
		}
	}

}

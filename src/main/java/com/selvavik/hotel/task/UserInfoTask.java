/*
 * Fetches the user profile; when stat is 1 it saves the profile with PrefsUtil and updates the uid
 * in AppConstants. The user is returned even when its stat differs or it is null.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.utility.PrefsUtil;

/**
 * 获取用户信息任务
 */
public final class UserInfoTask extends AsyncDialogTask {
	public UserInfoTask(final Context context) {
		super(context);
	}

	@Override
	protected final Object requestData() {
		final User user = ProtocolApi.getUser();
		if(user != null && user.getStat() == 1) {
			PrefsUtil.saveUser(user);
			AppConstants.updateUid(user.getUid());
		}
		return user;
	}
}

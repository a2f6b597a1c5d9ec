package com.selvavik.hotel.push;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnmallApp;

/**
 * 开机启动时没有界面, 从 kflqsetting 恢复登录的 token/uid, 以便推送按用户注册.
 */
final class BootInitializer {

	static void init() {
		InnmallApp app = InnmallApp.getInstance();
		if (TextUtils.isEmpty(AppConstants.token)) {
			AppConstants.token = PrefsUtil.getSetting(app, "token", "");
		}
		if (TextUtils.isEmpty(AppConstants.uid)) {
			AppConstants.uid = PrefsUtil.getSetting(app, "uid", null);
		}
	}
}

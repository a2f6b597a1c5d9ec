package com.selvavik.hotel.data;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnActivity;

/**
 * 每个页面创建前调用: 进程 (重新) 启动后从 kflqsetting 恢复 token/uid, 并记下屏幕尺寸.
 */
public final class DataInitializer {

	public static void initialize(InnActivity activity) {
		if (TextUtils.isEmpty(AppConstants.token)) {
			AppConstants.token = PrefsUtil.getSetting(activity, "token", "");
		}
		if (TextUtils.isEmpty(AppConstants.uid)) {
			AppConstants.uid = PrefsUtil.getSetting(activity, "uid", null);
		}
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		AppConstants.screenWidth = dm.widthPixels;
		AppConstants.screenHeight = dm.heightPixels;
		AppConstants.screenDensity = dm.density;
		AppConstants.scaledDensity = dm.scaledDensity;
	}
}

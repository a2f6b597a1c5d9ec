package com.selvavik.hotel.push;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.task.PushAliasTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.InnmallApp;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 注册推送 (context 为 null 时用 Application), 已知用户时再设置别名 uid.
 */
final class PushRegistrar {

	static void register(Context context) {
		Context ctx = context != null ? context : InnmallApp.getInstance();
		MiPushClient.registerPush(ctx, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
		if (!TextUtils.isEmpty(AppConstants.uid)) {
			TaskExecutor.getInstance().execute(new PushAliasTask());
		}
	}
}

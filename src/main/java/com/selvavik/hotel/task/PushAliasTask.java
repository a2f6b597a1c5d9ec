/*
 * Makes the current AppConstants.uid the only push alias through MiPushClient, then logs the alias
 * list. Priority 1 sends this task through TaskExecutor's serial executor, so alias updates run
 * one at a time in submission order.
 */
package com.selvavik.hotel.task;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public final class PushAliasTask extends AsyncDialogTask {

	public PushAliasTask() {
		super(InnmallApp.getInstance());
	}

	@Override
	protected final Object requestData() {
		final String tag = "push";

		final List<String> aliases = MiPushClient.getAllAlias(InnmallApp.getInstance());
		if(CommonUtils.sizeOf(aliases) > 0) {
			// Every listed alias other than the current uid is unset before uid is set.
			for(final String curAlias : aliases) {
				// For example, with aliases [42, 7] and uid 42, only 7 is unset, then setAlias
				// registers 42 again.
				if(!TextUtils.equals(curAlias, AppConstants.uid)) {
					MiPushClient.unsetAlias(InnmallApp.getInstance(), curAlias, null);
				}
			}
		}
		MiPushClient.setAlias(InnmallApp.getInstance(), AppConstants.uid, null);
		LogUtil.logDebug(tag, "register alias:" + AppConstants.uid);
		// The list is read again only for the debug log; the task result is always null.
		final List<String> aliasesNow = MiPushClient.getAllAlias(InnmallApp.getInstance());
		if(CommonUtils.sizeOf(aliasesNow) > 0) {
			for(final String curAlias : aliasesNow) {
				LogUtil.logDebug(tag, "\ncurrent alias:" + curAlias);
			}
		}
		return null;
	}

	@Override
	public final int getPriority() {
		return 1;
	}
}

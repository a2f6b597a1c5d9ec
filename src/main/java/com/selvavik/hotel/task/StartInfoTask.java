/*
 * Fetches the app start info using the application instance as context, and postResult opens a
 * WebViewActivity for a returned page.
 */
package com.selvavik.hotel.task;

import android.text.TextUtils;

import com.selvavik.hotel.model.AppStartInfo;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.WebViewActivity;

/**
 * 客户端启动任务
 */
public final class StartInfoTask extends AsyncDialogTask {

	public StartInfoTask() {
		super(InnmallApp.getInstance(), false);
	}

	@Override
	protected final Object requestData() {
		return ProtocolApi.getAppStartInfo();
	}

	@Override
	protected final void postResult(final Object result) {
		final AppStartInfo appStartInfo = (AppStartInfo) result;
		// The page opens only when stat is 1, syscode is -1, itemtype equals "wap" and itemvalue
		// is non-empty; anything else, including null, does nothing.
		if(appStartInfo != null && appStartInfo.getStat() == 1 && appStartInfo.syscode == -1 && TextUtils.equals(appStartInfo.itemtype, "wap") && !TextUtils.isEmpty(appStartInfo.itemvalue)) {
			WebViewActivity.start(context, appStartInfo.itemvalue);
		}
	} 
}

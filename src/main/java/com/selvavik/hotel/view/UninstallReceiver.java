/*
 * Broadcast receiver that only logs each received intent together with its target package,
 * changing no state.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.utility.LogUtil;

public class UninstallReceiver extends BroadcastReceiver {

	public UninstallReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.logError("uninstall", intent + intent.getPackage());

	}

}

/*
 * Task whose only work is returning ProtocolApi.getWallet() as its result; the superclass gets
 * false.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

public final class AppConfigTask extends AsyncDialogTask {

	public AppConfigTask(final Context context) {
		super(context, false);
	}

	@Override
	protected final Object requestData() {
		return ProtocolApi.getWallet();
	}
}

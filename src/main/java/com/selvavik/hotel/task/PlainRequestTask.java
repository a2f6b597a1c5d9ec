/*
 * Task with no inputs that returns ProtocolApi.getUserCenter() as its result; the superclass is
 * given false.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

public final class PlainRequestTask extends AsyncDialogTask {

	public PlainRequestTask(final Context context) {
		super(context, false);
	}

	@Override
	protected final Object requestData() {
		return ProtocolApi.getUserCenter();
	}
}

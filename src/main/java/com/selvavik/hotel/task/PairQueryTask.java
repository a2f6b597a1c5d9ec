/*
 * Task that returns ProtocolApi.getMsgList(userName, password) as its result, using the name and
 * password kept from the constructor in that order.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

public final class PairQueryTask extends AsyncDialogTask {
	
	String userName;
	String password;
	
	public PairQueryTask(final Context context, final String userName, final String password) {
		super(context);
		this.userName = userName;
		this.password = password;
	}
	
	@Override
	protected final Object requestData() {
		return ProtocolApi.getMsgList(userName, password);
	}
}

/*
 * Keeps a user name and token and returns ProtocolApi.withdraw(userName, token) as the task
 * result; the superclass constructor gets false.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

public final class CredentialTask extends AsyncDialogTask {
	private String userName;
	private String token;

	public CredentialTask(final Context context, final String userName, final String token) {
		super(context, false);
		this.userName = userName;
		this.token = token;
	}

	@Override
	protected final Object requestData() {

		return ProtocolApi.withdraw(userName, token);
	}
}

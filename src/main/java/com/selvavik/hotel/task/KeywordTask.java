/*
 * Passes keyword to ProtocolApi.upSms and returns its reply as the task result.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

public final class KeywordTask extends AsyncDialogTask {
	String keyword;
	public KeywordTask(Context context, String keyword) {
		super(context);
		this.keyword = keyword;
	}

	@Override
	protected final Object requestData() {
		return ProtocolApi.upSms(keyword);
	}
}

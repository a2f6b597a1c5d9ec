/*
 * Passes the given message to the superclass and returns ProtocolApi.verifyPhone(keyword, extra)
 * as the task result, with keyword first and extra second.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

/**
 * 验证手机号任务
 */
public final class KeywordQueryTask extends AsyncDialogTask {

	String keyword;
	String extra;
	
	public KeywordQueryTask(final Context context, final String message, final String keyword, final String extra) {
		super(context, message);
		this.keyword = keyword;
		this.extra = extra;
	}
	
	@Override
	protected final Object requestData() {
		return ProtocolApi.verifyPhone(keyword, extra);
	}
}

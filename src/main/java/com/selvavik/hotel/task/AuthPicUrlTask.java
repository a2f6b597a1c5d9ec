/*
 * Fetches an auth picture payload through ProtocolApi.getAlidateCode and parses it with fastjson
 * into an AuthPicUrl; an empty response yields null, so listeners see a null result with no
 * exception.
 */
package com.selvavik.hotel.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.AuthPicUrl;

public final class AuthPicUrlTask extends AsyncDialogTask {
	
	public AuthPicUrlTask(Context context) {
		super(context);
	}

	@Override
	protected final Object requestData() {
		String result = ProtocolApi.getAlidateCode();
		if (!TextUtils.isEmpty(result)) {
			return JSON.parseObject(result, AuthPicUrl.class);
		}
		return null;
	}
}

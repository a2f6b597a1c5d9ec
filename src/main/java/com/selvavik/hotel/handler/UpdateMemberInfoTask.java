package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.protocol.ProtocolApi;

/**
 * Saves one field of the user's profile, the one given (name, ID card number or e-mail), through
 * the profile settings call.
 */
public final class UpdateMemberInfoTask extends ListenerTask {

	private final NameValue field;

	public UpdateMemberInfoTask(Context context, String name, String idcard, String email, TaskListener listener) {
		super(context, "正在修改中....", listener);
		field = name != null ? new NameValue("name", name)
				: idcard != null ? new NameValue("idcard", idcard) : new NameValue("email", email);
	}

	@Override
	protected Object request() {
		return ProtocolApi.updateSettings(field);
	}
}

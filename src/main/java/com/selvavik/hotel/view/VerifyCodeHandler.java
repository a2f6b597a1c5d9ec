package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1, ten seconds after the code screen opened: the code may not come, so the way to
 * send an SMS instead shows.
 */
final class VerifyCodeHandler extends Handler {
	final VerifyCodeActivity activity;

	VerifyCodeHandler(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.sendManualText.setVisibility(View.VISIBLE);
		}
	}
}

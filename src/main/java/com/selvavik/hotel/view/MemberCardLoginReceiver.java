package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A login on this chain finished on another screen: the card is bound.
 */
final class MemberCardLoginReceiver extends BroadcastReceiver {
	final MemberCardIntroduceActivity activity;
	final int type;

	MemberCardLoginReceiver(MemberCardIntroduceActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("type", type) == type) {
			activity.loadCardStatus();
		}
	}
}

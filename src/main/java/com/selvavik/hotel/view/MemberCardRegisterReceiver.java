package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The user registered with the chain (and is logged in there): the new card is bound.
 */
final class MemberCardRegisterReceiver extends BroadcastReceiver {
	final MemberCardIntroduceActivity activity;

	MemberCardRegisterReceiver(MemberCardIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadCardStatus();
	}
}

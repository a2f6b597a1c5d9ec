/*
 * Base for order-flow screens that share one broadcast receiver, registered in onCreate and
 * removed in onDestroy. The order-finish, full-room and login actions each reach every live
 * subclass screen. What each action does is left to OrderBroadcastReceiver.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public abstract class OrderBaseActivity extends HuoliActivity {
	private static final String ORDER_FINISH_BROADCAST = "com.selvavik.hotel.view.OrderBaseActivity.ORDER_FINISH_BROADCAST";
	public static final String ORDER_FULL_ROOM_BROADCAST = "com.selvavik.hotel.view.ORDER_FULL_ROOM_BROADCAST";

	/**
	 * Built at construction, so it exists before onCreate registers it.
	 */
	protected BroadcastReceiver finishReceiver = new OrderBroadcastReceiver(this);

	public static final String BROADCAST_LOGIN = "com.selvavik.hotel.view.OrderBaseActivity.BROADCAST_LOGIN";

	@Override
	protected abstract String getTag();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same receiver is registered once per action; the single unregisterReceiver in
		// onDestroy removes all three registrations.
		registerReceiver(finishReceiver, new IntentFilter(
				ORDER_FINISH_BROADCAST));
		registerReceiver(finishReceiver, new IntentFilter(
				ORDER_FULL_ROOM_BROADCAST));
		registerReceiver(finishReceiver, new IntentFilter(BROADCAST_LOGIN));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != finishReceiver) {
			unregisterReceiver(finishReceiver);
		}
	}

	public final void sendOrderFinish() {
		sendBroadcast(new Intent(ORDER_FINISH_BROADCAST));
	}

	/**
	 * Static form of sendOrderFinish for callers that have only a Context.
	 */
	public static void sendOrderFinishBroadcast(Context context) {
		context.sendBroadcast(new Intent(ORDER_FINISH_BROADCAST));
	}

	public final void sendLoginBroadcast() {
		sendBroadcast(new Intent(BROADCAST_LOGIN));
	}
}

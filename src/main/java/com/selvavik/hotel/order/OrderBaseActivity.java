/*
 * Registers each order screen on the default EventBus at creation and finishes it on the main
 * thread when an OrderConstants event arrives, so postOrderFinish closes every registered screen
 * together.
 */
package com.selvavik.hotel.order;

import android.os.Bundle;

import com.selvavik.hotel.view.InnBaseActivity;

import de.greenrobot.event.EventBus;

public class OrderBaseActivity extends InnBaseActivity {
	@Override
	protected String getPageName() {
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	public void onEventMainThread(OrderConstants p) {
		finish();
	}
	
	protected static void postOrderFinish() {
		EventBus.getDefault().post(new OrderConstants());
	}
}

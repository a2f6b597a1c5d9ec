/*
 * Base activity that registers a LogoutReceiver for the logout broadcast action in onCreate and
 * unregisters it in onDestroy; close() simply finishes the activity.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

public class UserBaseActivity extends HuoliActivity {

	
	@Override
	protected String getTag() {
		return "a.UserBaseActivity";
	}
	
	/**
	 * Created with the instance, so it is already non-null when onCreate registers it and
	 * onDestroy unregisters it; Android throws IllegalArgumentException when unregistering a
	 * receiver that was never registered.
	 */
	BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
	
	protected void close(){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action string must match exactly the action of the broadcast being sent, or the
		// receiver is never called.
		registerReceiver(logoutReceiver,new IntentFilter("com.selvavik.hotel.view.HotelApp.logout"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(logoutReceiver != null){
			unregisterReceiver(logoutReceiver);
		}
	}
}

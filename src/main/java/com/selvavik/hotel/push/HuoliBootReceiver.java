/*
 * On the broadcast it receives, logs the event, runs BootInitializer.init() and then calls
 * PushRegistrar.register with null.
 */
package com.selvavik.hotel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.utility.Logger;

public class HuoliBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("HuoliBootReceiver", "boot completed ..");
		BootInitializer.init();
		PushRegistrar.register(null);
	}

}

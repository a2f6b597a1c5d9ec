/*
 * Maps three alarm action strings to request types and runs each matching FetchRunnable on its own
 * new thread, keeping the fetch off the thread that runs onReceive. Unmatched actions are only
 * logged.
 */
package com.selvavik.hotel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvavik.hotel.utility.Logger;

public class MODReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		Logger.logToFile("msglog.txt", "alarm triggered,start fetch msg action:" + action);
		if (TextUtils.equals("MsgController.MCReceiver.request", action)) {
			FetchRunnable fetchRunnable = new FetchRunnable(new McRequest());
	        new Thread(fetchRunnable).start();
		} else if (TextUtils.equals("MsgController.EXITPOLLINGReceiver.request", action)) {
			FetchRunnable fetchRunnable = new FetchRunnable(new ExitPollingRequest());
	        new Thread(fetchRunnable).start();
		} else if (TextUtils.equals("MsgController.ORDERMSGReceiver.request", action)) { //订单相关的闹铃
			 // getStringExtra returns null when the alarm carried no "orderIn" extra, and that
			 // null is passed on to OrderMsgRequest.
			 String orderIn = intent.getStringExtra("orderIn");
			 FetchRunnable fetchRunnable = new FetchRunnable(new OrderMsgRequest(orderIn));
		     new Thread(fetchRunnable).start();
		}
	}

}

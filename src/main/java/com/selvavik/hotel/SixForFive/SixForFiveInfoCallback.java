package com.selvavik.hotel.SixForFive;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.view.InnmallApp;

import de.greenrobot.event.EventBus;

/**
 * Only a stat 1 result replaces the cache; failures keep the previous info.
 */
final class SixForFiveInfoCallback implements ResultCallback {
	final SixForFiveManager manager;

	@Override
	public final void onResult(Object obj, Exception exception) {
		Sixforfive sixforfive;
		sixforfive = (Sixforfive)obj;
		if (sixforfive != null && sixforfive.getStat() == 1) {
			// The change is read before info is swapped: a cached 20 and a new 25 give 5. A first
			// load posts the full coin count. It is posted once info is stored, since the main
			// screen's handler reads info.
			IntBox change = manager.info == null || manager.getCoin() != sixforfive.mycoin ? new IntBox(sixforfive.mycoin - manager.getCoin()) : null;
			Context context = InnmallApp.getInstance();
			int activity = sixforfive.activity;
			// Mode 0 is private. commit writes synchronously before the cache is replaced.
			SharedPreferences.Editor editor = context.getSharedPreferences("kflqsetting", Context.MODE_PRIVATE).edit();
			editor.putInt("SIXFORFIVE_ACTIVITY", activity);
			editor.commit();
			manager.info = sixforfive;
			if (change != null)
				EventBus.getDefault().post(change);
		}
	}

	SixForFiveInfoCallback(SixForFiveManager manager) {
		this.manager  = manager;
	}
}

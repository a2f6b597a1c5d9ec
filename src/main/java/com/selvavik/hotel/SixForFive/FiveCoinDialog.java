package com.selvavik.hotel.SixForFive;

import android.app.Activity;

import com.selvavik.hotel.widget.CustomAlertDialog;

/**
 * Tells the user of coins just received, with the message of the activity info.
 */
public final class FiveCoinDialog {

	public static void start(Activity activity, Sixforfive.CoinDialog info) {
		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.showCloseView();
		dialog.setContentText(info.msg);
		dialog.show();
	}
}

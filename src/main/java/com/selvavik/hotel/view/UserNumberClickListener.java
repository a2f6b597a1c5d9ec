/*
 * Dialog button listener that dismisses the dialog, then launches UserInfoNumberSettingActivity
 * for the held user with an empty string as the third argument.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.model.User;
import com.selvavik.hotel.widget.ButtonClickListener;

final class UserNumberClickListener extends ButtonClickListener {
	
	final HotelSearchActivity activity;
	final User user;
	
	UserNumberClickListener(HotelSearchActivity activity, User user) {
		this.activity = activity;
		this.user = user;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UserInfoNumberSettingActivity.launch(activity, this.user, "");
	}
}

/*
 * Dialog button listener that closes the UserInfoNumberSettingActivity it was built with, whatever
 * button index it receives.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class ConfirmDialogClickListener extends ButtonClickListener {
	final UserInfoNumberSettingActivity activity;

	ConfirmDialogClickListener(UserInfoNumberSettingActivity activity) { super(); this.activity = activity; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.closeActivity();
	}
}

/*
 * Dialog button handler for MoreActivity whose click only dismisses the dialog and leaves all
 * other state as it was.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class LogoutCancelListener extends ButtonClickListener
{
	final MoreActivity activity;

	LogoutCancelListener(MoreActivity moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}

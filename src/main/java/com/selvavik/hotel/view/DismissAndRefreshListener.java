/*
 * Dialog button handler that passes the held MoreActivity to the static MoreActivity.logout.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class DismissAndRefreshListener extends ButtonClickListener
{
	final MoreActivity activity;

	DismissAndRefreshListener(MoreActivity moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The dialog closes first, then the activity logs out.
		dialog.dismiss();
		MoreActivity.logout(activity);
	}
}

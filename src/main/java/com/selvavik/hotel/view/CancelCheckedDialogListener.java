/*
 * Dialog button handler that dismisses the dialog and then sets MoreActivity's wxSwitch back to
 * checked.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class CancelCheckedDialogListener extends ButtonClickListener
{
	final MoreActivity activity;

	CancelCheckedDialogListener(MoreActivity moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.wxSwitch.setChecked(true);
	}
}

/*
 * Click listener bound to the MoreActivity it is constructed with; the view argument of the click
 * is ignored.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class MoreActionClickListener implements View.OnClickListener
{
	final MoreActivity activity;

	MoreActionClickListener(MoreActivity moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Only forwards the click to MoreActivity.showLogoutDialog.
		MoreActivity.showLogoutDialog(activity);
	}
}

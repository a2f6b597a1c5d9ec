/*
 * Click listener whose whole action is to construct a VersionChecker for MoreActivity with both
 * flags set to true.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.task.VersionChecker;

final class UpdateCheckClickListener implements View.OnClickListener
{
	final MoreActivity activity;

	UpdateCheckClickListener(MoreActivity moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public final void onClick(View view)
	{
		new VersionChecker(activity, true, true);
	}

}

/*
 * Click listener that opens DebugActivity, using the held MoreActivity as the starting context.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.log.debuglog.DebugActivity;

final class DebugClickListener implements View.OnClickListener
{
	final MoreActivity activity;

	DebugClickListener(MoreActivity moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public final void onClick(View view)
	{
		DebugActivity.start(activity);
	}
}

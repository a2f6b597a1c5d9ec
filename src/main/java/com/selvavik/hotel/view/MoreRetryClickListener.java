/*
 * Retry click handler whose only action is to call switchWxBindingChanged on the held
 * MoreActivity.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class MoreRetryClickListener implements View.OnClickListener
{
	final MoreActivity activity;

	MoreRetryClickListener(MoreActivity moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.switchWxBindingChanged();
	}
}

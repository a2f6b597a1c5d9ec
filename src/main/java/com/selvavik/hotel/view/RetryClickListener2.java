package com.selvavik.hotel.view;

import android.view.View;

/**
 * Retry reloads the whole unbound card list.
 */
final class RetryClickListener2 implements View.OnClickListener
{
	final MemberCardToBindActivity activity;

	RetryClickListener2(MemberCardToBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.loadUnbindCards();
	}
}

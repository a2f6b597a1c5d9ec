/*
 * Retry click handler, attached to the error view, that asks MemberCardToBindActivity to load the
 * unbound card lists again.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class MemberCardToBindRetryListener implements View.OnClickListener
{
	final MemberCardToBindActivity activity;

	MemberCardToBindRetryListener(MemberCardToBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.loadUnbindCards();
	}
}

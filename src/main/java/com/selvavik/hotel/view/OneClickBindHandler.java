/*
 * Handler that, for any message it receives, tells the activity's cardAdapter that its data
 * changed, so the card list redraws on the handler's thread.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

final class OneClickBindHandler extends Handler
{
	final OneClickBindCardActivity activity;

	OneClickBindHandler(OneClickBindCardActivity oneClickBindCardActivity)
	{
		activity = oneClickBindCardActivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		activity.cardAdapter.notifyDataSetChanged();
	}
}

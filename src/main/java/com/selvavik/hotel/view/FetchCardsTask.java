/*
 * Background task whose request step returns ProtocolApi.getNoBoundList(), built with the
 * AsyncDialogTask constructor that takes only a context.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class FetchCardsTask extends AsyncDialogTask
{
	@Override
	protected final Object requestData()
	{
		return ProtocolApi.getNoBoundList();
	}

	public FetchCardsTask(Context context)
	{
		super(context);
	}
}

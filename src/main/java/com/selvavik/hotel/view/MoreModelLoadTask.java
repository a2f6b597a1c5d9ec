/*
 * Background task that sends the logout request through ProtocolApi.logout and returns the
 * resulting BaseModel.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;

final class MoreModelLoadTask extends AsyncDialogTask
{
	final MoreActivity activity;

	public MoreModelLoadTask(MoreActivity activity, Context context, String message)
	{
		super(context, message);
		this.activity = activity;
	}

	@Override
	protected final Object requestData()
	{
		// Any exception is written to the debug log and the task returns null, so a failed request
		// ends as a null result instead of an exception.
		BaseModel baseModel = null;
		try
		{
			baseModel = ProtocolApi.logout();
		} catch (Exception e)
		{
			LogUtil.logDebug("e:", String.valueOf(e));
		}
		return baseModel;
	}
}

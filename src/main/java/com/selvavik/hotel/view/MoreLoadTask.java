/*
 * Background task that fetches the settings text through ProtocolApi.getSettings and parses it
 * with fastjson into a MoreBean, which becomes the task result; the MoreActivity field is only
 * stored.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.MoreBean;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class MoreLoadTask extends AsyncDialogTask
{
	final MoreActivity activity;

	public MoreLoadTask(MoreActivity activity, Context context, String message)
	{
		super(context, message);
		this.activity = activity;
	}

	@Override
	protected final Object requestData()
	{
		return JSON.parseObject(ProtocolApi.getSettings(), MoreBean.class);
	}
}

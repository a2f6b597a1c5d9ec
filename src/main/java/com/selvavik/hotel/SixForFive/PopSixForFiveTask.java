/*
 * Background task whose requestData returns the ProtocolApi.popSixForFive response as is, leaving
 * dialog and listener handling to AsyncDialogTask.
 */
package com.selvavik.hotel.SixForFive;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class PopSixForFiveTask extends AsyncDialogTask {
	@Override
	protected final Object requestData() {
		return ProtocolApi.popSixForFive();
	}

	public PopSixForFiveTask(Context context) {
		super(context);
	}
}

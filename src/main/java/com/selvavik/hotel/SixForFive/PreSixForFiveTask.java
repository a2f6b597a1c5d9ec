/*
 * Background task whose requestData returns the ProtocolApi.getPreSixForFive response unchanged;
 * dialog and listener handling come from AsyncDialogTask.
 */
package com.selvavik.hotel.SixForFive;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class PreSixForFiveTask extends AsyncDialogTask {
	@Override
	protected final Object requestData() {
		return ProtocolApi.getPreSixForFive();
	}

	public PreSixForFiveTask(Context context) {
		super(context);
	}
}

package com.selvavik.hotel.SixForFive;

import android.content.Context;

import com.selvavik.hotel.ActivitiesDialog.GetActivityListResult;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * Loads the activities shown in FirstDialog (/user/v1/getActivityList), without a dialog.
 */
public final class SixForFiveTask extends AsyncDialogTask<GetActivityListResult> {

	public SixForFiveTask(Context context) {
		super(context, false);
	}

	@Override
	protected final GetActivityListResult requestData() {
		return ProtocolApi.getActivityList();
	}
}

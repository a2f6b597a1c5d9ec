package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.ActivitiesDialog.GetActivityListResult;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Loads the current campaigns (优惠活动) for ActivityListActivity.
 */
final class ActivityListTask extends AsyncDialogTask<GetActivityListResult> {

	ActivityListTask(Context context, TaskResultListener<GetActivityListResult> listener) {
		super(context, false);
		addResultListener(listener);
	}

	@Override
	protected GetActivityListResult requestData() {
		return ProtocolApi.getActivityList();
	}

	final void executeTask() {
		TaskExecutor.execute(this);
	}
}

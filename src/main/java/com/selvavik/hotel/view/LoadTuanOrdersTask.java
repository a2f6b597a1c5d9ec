package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.model.DoorOrderList;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Loads the user's 团购 orders.
 */
final class LoadTuanOrdersTask extends AsyncDialogTask<DoorOrderList> {

	LoadTuanOrdersTask(Context context) {
		super(context, false);
	}

	@Override
	protected DoorOrderList requestData() {
		return ProtocolApi.getTuanOrders();
	}

	final void setTaskListener(TaskResultListener<DoorOrderList> listener) {
		addResultListener(listener);
	}

	final void executeTask() {
		TaskExecutor.execute(this);
	}
}

package com.selvavik.hotel.view;

import com.selvavik.hotel.model.DoorOrderList;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Loads the user's 团购 orders for TuanOrderDoorActivity.
 */
final class LoadDoorOrdersTask extends AsyncDialogTask<DoorOrderList> {

	LoadDoorOrdersTask(TuanOrderDoorActivity context) {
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

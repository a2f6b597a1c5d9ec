package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.DoorOrderList;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Shows the loaded 团购 orders of TuanOrderDoorActivity, or the error with a retry.
 */
final class DoorOrdersLoadListener implements TaskResultListener<DoorOrderList>, View.OnClickListener {
	final TuanOrderDoorActivity activity;

	DoorOrdersLoadListener(TuanOrderDoorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(DoorOrderList result, AsyncDialogTask task, Exception exception) {
		if (result == null || result.getStat() != 1) {
			activity.container.showError(result != null ? result.getMsg() : null, this);
			return;
		}
		activity.container.hideLoading();
		activity.doorOrders = result;
		activity.showOrders();
	}

	@Override
	public void onClick(View v) {
		activity.container.showLoading();
		activity.loadOrders();
	}
}

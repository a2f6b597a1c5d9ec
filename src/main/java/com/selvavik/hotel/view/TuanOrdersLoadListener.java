package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.DoorOrderList;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Shows the loaded 团购 orders, or the error with a retry.
 */
final class TuanOrdersLoadListener implements TaskResultListener<DoorOrderList>, View.OnClickListener {
	final TuanOrderListActivity activity;

	TuanOrdersLoadListener(TuanOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(DoorOrderList result, AsyncDialogTask task, Exception exception) {
		if (result == null || result.getStat() != 1) {
			activity.container.showError(result != null ? result.getMsg() : null, this);
			return;
		}
		activity.orders = result.getOrders();
		activity.showOrders();
	}

	@Override
	public void onClick(View v) {
		activity.loadOrders();
	}
}

/*
 * Confirm button of the cancel dialog for non-config orders. It dismisses the dialog and runs an
 * OrderRequestTask for the detail activity's order, with CancelOrderTaskCallback receiving the
 * result.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.widget.ButtonClickListener;

final class CancelOrderConfirmTapListener extends ButtonClickListener {

	final OrderDetailActionListener outer;

	CancelOrderConfirmTapListener(OrderDetailActionListener orderDetailActionListener) {
		this.outer = orderDetailActionListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		OrderRequestTask task = new OrderRequestTask(outer.activity, "正在取消订单...", outer.activity.order);
		task.addResultListener(new CancelOrderTaskCallback(outer.activity));
		// keepDialog and disableCancel are both applied before the task is handed to TaskExecutor.
		task.keepDialog();
		task.disableCancel();
		TaskExecutor.getInstance().execute(task);
	}

}

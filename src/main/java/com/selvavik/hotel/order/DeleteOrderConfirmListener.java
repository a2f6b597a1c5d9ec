/*
 * Confirm button of the delete dialog for config-driven server orders. It runs a DeleteOrderTask
 * for the detail activity's current order, and DeleteOrderCallback handles the result.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.widget.ButtonClickListener;

final class DeleteOrderConfirmListener extends ButtonClickListener {

	final OrderDetailActionListener outer;

	DeleteOrderConfirmListener(OrderDetailActionListener orderDetailActionListener) {
		this.outer = orderDetailActionListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeleteOrderTask task = new DeleteOrderTask(outer.activity, outer.activity.order);
		task.addResultListener(new DeleteOrderCallback(outer.activity));
		TaskExecutor.getInstance().execute(task);
	}

}

/*
 * Dismisses the delete confirmation when the user picks "不删除", leaving the order untouched.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class KeepOrderDismissListener extends ButtonClickListener {

	final OrderDetailActionListener outer;

	KeepOrderDismissListener(OrderDetailActionListener orderDetailActionListener) {
		this.outer = orderDetailActionListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

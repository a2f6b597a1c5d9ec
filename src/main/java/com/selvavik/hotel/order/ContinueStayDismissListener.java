/*
 * Dismisses the cancel dialog when the user keeps a non-config order with the "继续住" button; no
 * other action follows.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class ContinueStayDismissListener extends ButtonClickListener {

	final OrderDetailActionListener outer;

	ContinueStayDismissListener(OrderDetailActionListener orderDetailActionListener) {
		this.outer = orderDetailActionListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

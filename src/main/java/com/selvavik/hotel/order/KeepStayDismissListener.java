/*
 * Dismisses the cancel confirmation for config-driven orders when the user picks "继续住"; nothing
 * else follows.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class KeepStayDismissListener extends ButtonClickListener {

	final OrderDetailActionListener outer;

	KeepStayDismissListener(OrderDetailActionListener orderDetailActionListener) {
		this.outer = orderDetailActionListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

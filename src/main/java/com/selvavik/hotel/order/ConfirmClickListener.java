/*
 * Closes the owning confirmation activity when the view it is attached to is tapped.
 */
package com.selvavik.hotel.order;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final OrderConfirmActivity activity;

	ConfirmClickListener(OrderConfirmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.closeActivity();
	}
}

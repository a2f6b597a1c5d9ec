/*
 * Click listener that dismisses its BottomListDialog2, which attaches it to its backdrop view.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private final BottomListDialog2 dialog;

	DismissClickListener(final BottomListDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}

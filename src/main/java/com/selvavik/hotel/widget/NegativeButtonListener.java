/*
 * Adapts a CustomAlertDialog negative-button tap to ButtonClickListener, passing the dialog and
 * which 1; it never dismisses the dialog.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class NegativeButtonListener implements View.OnClickListener {
	private final CustomAlertDialog dialog;
	private final ButtonClickListener listener;

	NegativeButtonListener(final CustomAlertDialog dialog, final ButtonClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		listener.onClick(dialog, 1);
	}
}
